// Stand-in for DataFixerUpper's Products: the groups of record fields (P1..P13 as used) that apply a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.datafixers.util.Function12;
import com.mojang.datafixers.util.Function13;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {

    private Products() {
    }

    private abstract static class Group<F> {
        final List<App<F, ?>> parts;

        Group(List<App<F, ?>> parts) {
            this.parts = parts;
        }
    }

    public static final class P1<F, T1> extends Group<F> {
        public P1(App<F, T1> t1) {
            super(List.of(t1));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function<T1, R> function) {
            // Values come back from one combine call as an array cast by position;
            // DataFixerUpper's P1 applies the function with the applicative's map, and larger
            // groups use its ap methods.
            return instance.combine(parts, a -> function.apply((T1) a[0]));
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>((App<F, T1>) parts.get(0), t2);
        }
    }

    /**
     * DataFixerUpper's P2 and larger groups also have and methods that grow the group; here only
     * P1 has one.
     */
    public static final class P2<F, T1, T2> extends Group<F> {
        public P2(App<F, T1> t1, App<F, T2> t2) {
            super(List.of(t1, t2));
        }

        public <R> App<F, R> apply(Applicative<F> instance, BiFunction<T1, T2, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1]));
        }
    }

    public static final class P3<F, T1, T2, T3> extends Group<F> {
        public P3(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
            super(List.of(t1, t2, t3));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function3<T1, T2, T3, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }

    public static final class P4<F, T1, T2, T3, T4> extends Group<F> {
        public P4(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
            super(List.of(t1, t2, t3, t4));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function4<T1, T2, T3, T4, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    public static final class P5<F, T1, T2, T3, T4, T5> extends Group<F> {
        public P5(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5) {
            super(List.of(t1, t2, t3, t4, t5));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }

    public static final class P6<F, T1, T2, T3, T4, T5, T6> extends Group<F> {
        public P6(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6) {
            super(List.of(t1, t2, t3, t4, t5, t6));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    public static final class P7<F, T1, T2, T3, T4, T5, T6, T7> extends Group<F> {
        public P7(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7) {
            super(List.of(t1, t2, t3, t4, t5, t6, t7));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }

    public static final class P8<F, T1, T2, T3, T4, T5, T6, T7, T8> extends Group<F> {
        public P8(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8) {
            super(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }

    public static final class P12<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> extends Group<F> {
        public P12(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8, App<F, T9> t9, App<F, T10> t10, App<F, T11> t11, App<F, T12> t12) {
            super(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11]));
        }
    }

    public static final class P13<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13> extends Group<F> {
        public P13(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8, App<F, T9> t9, App<F, T10> t10, App<F, T11> t11, App<F, T12> t12, App<F, T13> t13) {
            super(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13));
        }

        public <R> App<F, R> apply(Applicative<F> instance, Function13<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, R> function) {
            return instance.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12]));
        }
    }
}
