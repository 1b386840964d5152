// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public sealed interface DataResult<R> {

    /**
     * Neither record holds a Lifecycle here, unlike DataFixerUpper's Success and Error, so nothing
     * in this stub tracks whether a result is stable or experimental.
     */
    record Success<R>(R value) implements DataResult<R> {
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }
    }

    static <R> DataResult<R> success(R value) {
        return new Success<>(value);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new Error<>(message, Optional.of(partial));
    }

    /**
     * Stand-in helper for lists, maps and records: every value, or an error joining the messages. The
     * partial holds each available value (success or partial); when {@code dropMissing} is false a part
     * without any value leaves the result without partial.
     */
    static <R> DataResult<List<R>> collect(List<? extends DataResult<? extends R>> results, boolean dropMissing) {
        List<R> values = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        boolean missing = false;
        for (DataResult<? extends R> result : results) {
            if (result instanceof Error<? extends R> e) {
                errors.add(e.message());
            }
            Optional<? extends R> value = result.resultOrPartial();
            if (value.isPresent()) {
                values.add(value.get());
            } else {
                missing = true;
            }
        }
        if (errors.isEmpty()) {
            return success(values);
        }
        String message = String.join("; ", errors);
        return missing && !dropMissing ? error(() -> message) : error(() -> message, values);
    }

    default Optional<R> result() {
        return this instanceof Success<R> s ? Optional.of(s.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> e ? Optional.of(e) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default Optional<R> resultOrPartial() {
        return switch (this) {
            case Success<R> s -> Optional.of(s.value());
            case Error<R> e -> e.partialValue();
        };
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        return switch (this) {
            case Success<R> s -> s.value();
            case Error<R> e -> throw exception.apply(e.message());
        };
    }

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    default <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return switch (this) {
            case Success<R> s -> success(function.apply(s.value()));
            case Error<R> e -> new Error<>(e.messageSupplier(), e.partialValue().map(function));
        };
    }

    /** On an error with a partial value the function still runs on it; both messages are kept. */
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
        return switch (this) {
            case Success<R> s -> function.apply(s.value());
            case Error<R> e when e.partialValue().isEmpty() -> error(e.messageSupplier());
            case Error<R> e -> switch (function.apply(e.partialValue().get())) {
                case Success<T> next -> error(e.messageSupplier(), next.value());
                case Error<T> next -> new Error<>(() -> e.message() + "; " + next.message(), next.partialValue());
            };
        };
    }

    default DataResult<R> mapError(UnaryOperator<String> function) {
        return this instanceof Error<R> e ? new Error<>(() -> function.apply(e.message()), e.partialValue()) : this;
    }
}
