/*
 * Declares an empty class with no fields or methods.
 */
package com.brisarix.memlo;

public class Video {
}
