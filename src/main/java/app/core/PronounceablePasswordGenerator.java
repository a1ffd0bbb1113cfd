/*
 * Generates random passwords of alternating consonant and vowel. Each letter is drawn with
 * SecureRandom and then cased according to the upper and lower flags.
 */
package app.core;

import java.security.SecureRandom;

/**
 * Passwords of alternating consonants and vowels, in upper case, lower case or both at random.
 */
public class PronounceablePasswordGenerator {
    public static final String CONSONANTS = "bcdfghjkmnprstvwxz";
    public static final String VOWELS = "aeiou";

    public static String generate(int length, boolean upper, boolean lower) {
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Even positions take a consonant and odd positions a vowel, so a length of 5 gives a
            // shape like "bakut".
            String pool = i % 2 == 0 ? CONSONANTS : VOWELS;
            char c = pool.charAt(random.nextInt(pool.length()));
            // With upper alone, every letter is capitalised. With both flags, a coin toss decides
            // per letter. With upper false, letters stay lower case whatever lower says.
            password.append(upper && (!lower || random.nextBoolean()) ? Character.toUpperCase(c) : c);
        }
        return password.toString();
    }
}
