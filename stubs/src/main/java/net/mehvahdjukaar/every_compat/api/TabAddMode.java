// Stand-in for Every Compat's TabAddMode: where generated items go in their creative tab.
package net.mehvahdjukaar.every_compat.api;

public enum TabAddMode {
    /** After every entry the tab already lists. */
    AFTER_ALL
}
