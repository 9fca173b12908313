/*
 * Decrypting with the same seed undoes encrypt; DESEncryption returns null on failure instead of
 * throwing.
 */
package nz.co.garlerex.android.movie.abc;

/**
 * Reversible encryption of a text under a key derived from a seed.
 */
public interface Encryption {

    String encrypt(String seed, String plain);

    String decrypt(String seed, String cipher);
}
