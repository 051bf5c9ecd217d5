/*
 * Builds the byte frames sent to the device and converts between bytes and hex text. buildFrame
 * and buildShortFrame each assemble a body, append the checksum from FrameChecksum, wrap the
 * result in 0xaa ... 0xbb with 0xcc escaping, and log the unescaped body through Logger and the
 * shared static controller. The static initializer runs once at class load: it sizes the
 * zero-padding arrays from the Build model and fills two fixed patterns. controller must be
 * assigned before either build method runs, or the log call throws NullPointerException.
 */
package com.bbpos.simplyprint;

import android.os.Build;

import java.io.ByteArrayOutputStream;

class FrameCodec {
	
	protected static final byte[] magic = { (byte) 0x2a, (byte) 0xd4, (byte) 0xcb, (byte) 0xf9 };
	/**
	 * All zero bytes, 16, 25 or 50 long as chosen by the model checks below; trailingZeros is 16,
	 * 25, 50 or 100 long.
	 */
	private static final byte[] leadingZeros;
	private static final byte[] trailingZeros;
	/**
	 * 28 bytes: fourteen 0x05 bytes and then fourteen 0xfa bytes, since each loop iteration writes
	 * two; patternB holds the same halves in the opposite order.
	 */
	private static byte[] patternA;
	private static byte[] patternB;
	protected static SimplyPrintController controller;
	
	
	
	static {
		// ---------------------------------------
		// padding lengths depend on the device model
		// ---------------------------------------
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int leadingLength = 50;
		int trailingLength = 16;
		
		// Branches are tried in order and the first match wins; names compare case-insensitively,
		// and the third branch also accepts any model that contains one of its strings once
		// upper-cased.
		if (Build.MODEL.equalsIgnoreCase("Q10")
				|| Build.MODEL.equalsIgnoreCase("GT-I8250")
				|| Build.MODEL.equalsIgnoreCase("Lenovo P700i")
				|| Build.MODEL.equalsIgnoreCase("5860E")
				|| Build.MODEL.equalsIgnoreCase("HYUNDAI H6")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A798t")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A690")
				|| Build.MODEL.equalsIgnoreCase("TOOKY T85")
				|| Build.MODEL.equalsIgnoreCase("L39H")
				|| Build.MODEL.equalsIgnoreCase("C6902")
				|| Build.MODEL.equalsIgnoreCase("C6903")
				|| Build.MODEL.equalsIgnoreCase("C6906")
				|| Build.MODEL.equalsIgnoreCase("T-Mobile G2")
				|| Build.MODEL.equalsIgnoreCase("GHONG W100")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A65")
				|| Build.MODEL.equalsIgnoreCase("GT-S7508")) {
			leadingLength = 16;
			trailingLength = 50;
		} else if (Build.MODEL.equalsIgnoreCase("8150")
				|| Build.MODEL.equalsIgnoreCase("Lenovo K860")
				|| Build.MODEL.equalsIgnoreCase("R801")
				|| Build.MODEL.equalsIgnoreCase("P-07C")
				|| Build.MODEL.equalsIgnoreCase("SCH-I400")
				|| Build.MODEL.equalsIgnoreCase("SPH-M910")) {
			leadingLength = 16;
			trailingLength = 100;
		} else if (Build.MODEL.equalsIgnoreCase("GT-N7005")
				|| Build.MODEL.equalsIgnoreCase("LG-P769")
				|| Build.MODEL.equalsIgnoreCase("SAMSUNG-SGH-I717")
				|| Build.MODEL.equalsIgnoreCase("SPH-M830")
				|| Build.MODEL.equalsIgnoreCase("SPH-M950")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A366t")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A520")
				|| Build.MODEL.equalsIgnoreCase("Lenovo A500")
				|| Build.MODEL.equalsIgnoreCase("MT620")
				
				|| Build.MODEL.toUpperCase().contains("SM-N750")
				|| Build.MODEL.toUpperCase().contains("SM-N9000")
				|| Build.MODEL.toUpperCase().contains("SM-N9002")
				|| Build.MODEL.toUpperCase().contains("SM-N9005")
				|| Build.MODEL.toUpperCase().contains("SM-N9009")

				|| Build.MODEL.toUpperCase().contains("GT-I9500")
				|| Build.MODEL.toUpperCase().contains("GT-I9502")
				|| Build.MODEL.toUpperCase().contains("GT-I9505")
				|| Build.MODEL.toUpperCase().contains("GT-I9506")
				|| Build.MODEL.toUpperCase().contains("GT-I9508")
				|| Build.MODEL.toUpperCase().contains("SHV-E300")
				|| Build.MODEL.toUpperCase().contains("SGH-I337")
				|| Build.MODEL.toUpperCase().contains("SGH-I537")
				|| Build.MODEL.toUpperCase().contains("SGH-M919")
				|| Build.MODEL.toUpperCase().contains("SGH-N045")
				|| Build.MODEL.toUpperCase().contains("SCH-R970")
				|| Build.MODEL.toUpperCase().contains("SCH-I545")
				|| Build.MODEL.toUpperCase().contains("SCH-I959")
				|| Build.MODEL.toUpperCase().contains("SC-04E")
				|| Build.MODEL.toUpperCase().contains("SPH-L720")
				|| Build.MANUFACTURER.toUpperCase().contains("SAMSUNG")
				) {
			// The manufacturer test catches devices not named in any list, but only those that no
			// earlier branch matched.
			leadingLength = 16;
			trailingLength = 25;
		} else if (Build.MODEL.equalsIgnoreCase("M9")
				|| Build.MODEL.equalsIgnoreCase("R821T")
				|| Build.MODEL.equalsIgnoreCase("HTC One")
				|| Build.MODEL.equalsIgnoreCase("HTC 802d")
				) {
			leadingLength = 50;
			trailingLength = 50;
		} else if (Build.MODEL.equalsIgnoreCase("SGH-T769")) {
			leadingLength = 25;
			trailingLength = 16;
		} else if (Build.MODEL.equalsIgnoreCase("HTC 603e")) {
			leadingLength = 50;
			trailingLength = 16;
		} else {
			// Every branch assigns both lengths, so the initial 50 and 16 never survive; unmatched
			// models get 16 and 16.
			leadingLength = 16;
			trailingLength = 16;
		}
		
		for (int i = 0; i < leadingLength; i++) {
			baos.write(0);
		}
		leadingZeros = baos.toByteArray();
		// Resetting after each copy makes every array start empty instead of holding the previous
		// bytes.
		baos.reset();
		
		for (int i = 0; i < trailingLength; i++) {
			baos.write(0);
		}
		trailingZeros = baos.toByteArray();
		baos.reset();
		
		
		for (int i = 0; i < 7; i++) {
			baos.write(0x05);
			baos.write(0x05);
		}
		for (int i = 0; i < 7; i++) {
			baos.write(0xfa);
			baos.write(0xfa);
		}
		patternA = baos.toByteArray();
		baos.reset();
		
		for (int i = 0; i < 7; i++) {
			baos.write(0xfa);
			baos.write(0xfa);
		}
		
		for (int i = 0; i < 7; i++) {
			baos.write(0x05);
			baos.write(0x05);
		}
		patternB = baos.toByteArray();
		baos.reset();
	}
	
	
	
	/**
	 * Body is cmd, masterSlave with its top bit forced on, a two-byte big-endian data length, the
	 * data, then the checksum. For example, 300 data bytes give length bytes 0x01 0x2c, and null
	 * data gives 0x00 0x00 with no payload. Only the low 16 bits of the length are kept.
	 */
	protected static byte[] buildFrame(byte cmd, byte masterSlave, byte[] data) {
		byte masterSlaveWord = (byte) (masterSlave | 0x80);
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		baos1.write(cmd);
		baos1.write(masterSlaveWord);
		baos1.write(data == null ? 0 : (byte) ((data.length >> 8) & 0xff));
		baos1.write(data == null ? 0 : (byte) (data.length & 0xff));
		if (data != null) {
			baos1.write(data, 0, data.length);
		}
		
		// baos2 repeats the body without a checksum, so the checksum covers exactly cmd, flag,
		// length and data.
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		baos2.write(cmd);
		baos2.write(masterSlaveWord);
		baos2.write(data == null ? 0 : (byte) ((data.length >> 8) & 0xff));
		baos2.write(data == null ? 0 : (byte) (data.length & 0xff));
		if (data != null) {
			baos2.write(data, 0, data.length);
		}
		baos1.write(FrameChecksum.checksum(baos2.toByteArray()));
		
		// baos3 is the unescaped body plus checksum and only feeds the log lines.
		ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
		baos3.write(baos2.toByteArray(), 0, baos2.size());
		baos3.write(FrameChecksum.checksum(baos2.toByteArray()));
		
		// frame with 0xaa ... 0xbb, escaping 0xaa, 0xbb and 0xcc with 0xcc
		byte[] temp1 = baos1.toByteArray();
		baos1.reset();
		baos1.write((byte) 0xaa);
		// The checksum is inside temp1, so it gets escaped too; body 0x10 0xbb goes out as 0xaa
		// 0x10 0xcc 0xbb 0xbb, and an inner 0xbb is never mistaken for the end marker.
		for (int i = 0; i < temp1.length; i++) {
			if (temp1[i] == (byte) 0xaa || temp1[i] == (byte) 0xbb || temp1[i] == (byte) 0xcc) {
				baos1.write((byte) 0xcc);
			}
			baos1.write(temp1[i]);
		}
		baos1.write((byte) 0xbb);
		
		Logger.log("out: " + bytesToHex(baos3.toByteArray()));
		controller.log("out: " + bytesToHex(baos3.toByteArray()));
		
		return baos1.toByteArray();
	}
	
	
	/**
	 * Same checksum and escaping as buildFrame, but with fixed lead byte 0xf1, two bytes and no
	 * length field.
	 */
	protected static byte[] buildShortFrame(byte firstByte, byte secondByte) {
		ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
		baos1.write((byte) 0xf1);
		baos1.write(firstByte);
		baos1.write(secondByte);
		
		
		ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
		baos2.write((byte) 0xf1);
		baos2.write(firstByte);
		baos2.write(secondByte);
		baos1.write(FrameChecksum.checksum(baos2.toByteArray()));
		
		ByteArrayOutputStream baos3 = new ByteArrayOutputStream();
		baos3.write(baos2.toByteArray(), 0, baos2.size());
		baos3.write(FrameChecksum.checksum(baos2.toByteArray()));
		
		byte[] temp1 = baos1.toByteArray();
		baos1.reset();
		baos1.write((byte) 0xaa);
		for (int i = 0; i < temp1.length; i++) {
			if (temp1[i] == (byte) 0xaa || temp1[i] == (byte) 0xbb || temp1[i] == (byte) 0xcc) {
				baos1.write((byte) 0xcc);
			}
			baos1.write(temp1[i]);
		}
		baos1.write((byte) 0xbb);
		
		Logger.log("out: " + bytesToHex(baos3.toByteArray()));
		controller.log("out: " + bytesToHex(baos3.toByteArray()));
		
		return baos1.toByteArray();
	}
	
	
	/**
	 * Two lowercase digits per byte, no separators: adding 0x100 forces three hex digits and
	 * substring(1) drops the leading 1, so 0x0a becomes 10a, then 0a. Null gives the text null.
	 */
	protected static String bytesToHex(byte[] data) {
		if (data == null) {
			return "null";
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				sb.append(Integer.toString((data[i] & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		}
	}
	
	/**
	 * Reads two characters per byte, and null gives an empty array. The loop stops at length - 1,
	 * so an odd last character is ignored (abc gives 0xab). A non-hex pair throws
	 * NumberFormatException.
	 */
	protected static byte[] hexToBytes(String data) {
		if (data == null) {
			data = "";
		}
		ByteArrayOutputStream ba = new ByteArrayOutputStream();
		for (int i = 0; i < data.length() - 1; i += 2) {
			int temp = Integer.parseInt(data.substring(i, i + 2), 16);
			ba.write(temp);
		}
		return ba.toByteArray();
	}
	
}
