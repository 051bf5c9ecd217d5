/*
 * Holds two package-private static byte arrays; final fixes only the references, so array elements
 * remain writable.
 */
package com.bbpos.bbdevice;

/**
 * Fixed byte constants used internally.
 */
final class ConstantBytes {

    static final byte[] labelBytes = {(byte) 0x64, (byte) 0x64, (byte) 0x69, (byte) 0x6e, (byte) 0x67, (byte) 0x00};
    static final byte[] keyBytes = {(byte) 0xc4, (byte) 0x4b, (byte) 0x86, (byte) 0x6e};
}
