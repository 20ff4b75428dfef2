/*
 * Declares an empty package-private class with no members.
 */
package com.galreria.livewallpaper;

class EmptyPlaceholder {
}
