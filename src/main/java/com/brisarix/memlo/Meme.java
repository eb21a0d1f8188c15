/*
 * Database model of one meme, its image URL; the empty constructor allows reflective mapping.
 */
package com.brisarix.memlo;

public class Meme {

    private String imageUrl;

    public Meme() {
    }

    public Meme(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
