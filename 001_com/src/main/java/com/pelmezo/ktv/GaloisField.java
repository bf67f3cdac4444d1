/*
 * Implements arithmetic in a binary Galois field GF(size) defined by a primitive polynomial. The
 * constructor fills exponent and logarithm tables by repeated doubling with reduction. multiply,
 * inverse, exp and log then work by table lookup. Polynomials over the field use it through
 * GaloisPoly, with one shared zero polynomial. The static block builds several fields and keeps
 * two as constants.
 */
package com.pelmezo.ktv;

public final class GaloisField {
    public static final GaloisField MAXI_CODE_64;

    public static final GaloisField FIELD_256;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        MAXI_CODE_64 = new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        FIELD_256 = new GaloisField(285, 256, 0);
        new GaloisField(301, 256, 1);
    }

    private final int[] expTable;

    private final int[] logTable;

    private final GaloisPoly zero;

    private final int size;

    private final int primitive;

    private final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];

        // Example for size 16 and primitive 19: x runs 1, 2, 4, 8, then 16 XOR 19 gives 3, so
        // expTable[4] is 3. The mask keeps x below size.
        for (int x = 1, y = 0; y < size; y++) {
            this.expTable[y] = x;
            x *= 2;

            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }


        // Only size-1 entries are mapped because the powers repeat with period size-1. logTable[0]
        // stays 0, and log rejects zero.
        for (int x = 0; x < size - 1; x++) {
            this.logTable[this.expTable[x]] = x;
        }


        this.zero = new GaloisPoly(this, new int[]{0});
        new GaloisPoly(this, new int[]{1});
    }

    // Addition and subtraction are both XOR in GF(2^n)
    static int add(int a, int b) {
        return a ^ b;
    }

    public int getGeneratorBase() {
        return this.generatorBase;
    }

    int exp(int a) {
        return this.expTable[a];
    }

    int inverse(int a) {
        if (a == 0) throw new ArithmeticException();
        // Exponents add modulo size-1, so the inverse of a is exp(size-1-log a). In GF(16), 2 has
        // log 1, so its inverse is exp(14).
        return this.expTable[this.size - this.logTable[a] - 1];
    }

    GaloisPoly getZero() {
        return this.zero;
    }

    GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) throw new IllegalArgumentException();
        if (coefficient == 0) {
            return this.zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    int log(int a) {
        if (a == 0)
            throw new IllegalArgumentException();
        return this.logTable[a];
    }

    /**
     * Zero has no logarithm, so it is handled before the logs are added modulo size-1.
     */
    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exps = this.expTable;
        int[] logs = this.logTable;
        return exps[(logs[a] + logs[b]) % (this.size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
