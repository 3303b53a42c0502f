/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ss.union.sdk.views;

class Placeholder {}
