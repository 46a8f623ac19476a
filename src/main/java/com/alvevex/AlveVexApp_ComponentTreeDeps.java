/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.alvevex;

public final class AlveVexApp_ComponentTreeDeps {
}
