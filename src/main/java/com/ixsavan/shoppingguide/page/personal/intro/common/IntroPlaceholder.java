/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ixsavan.shoppingguide.page.personal.intro.common;

public class IntroPlaceholder {
}
