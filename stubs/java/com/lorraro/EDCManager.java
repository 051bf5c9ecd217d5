// Stand-in for com.lorraro.EDCManager (not served), the BCA EDC message library EDCFunctions uses:
// it builds and reads the fixed-width message exchanged with the terminal and turns messages,
// acknowledgements and response codes into log text.
// Frame: STX, the payload length as two BCD bytes, a version byte, the 200-character payload, ETX,
// and an LRC (XOR of every byte after STX up to and including ETX). The payload holds the fields of
// EDCBCAMessage in order (numeric fields right-aligned with zeros, text fields left-aligned with
// spaces), padded with spaces to 200 characters. Requests travel as hex text (decodeHex in
// EDCFunctions); a response arrives as its 200 payload characters (receiveResult).
package com.lorraro;

import java.nio.charset.StandardCharsets;

public class EDCManager {
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;
    private static final byte VERSION = 0x02;
    private static final String ACK = "6";
    private static final String NAK = "21";
    private static final int PAYLOAD_LENGTH = 200;
    // Response code of a message into which nothing was received; it cannot come from the
    // two-character field.
    private static final String NO_RESPONSE = "0";

    public static class Field {
        private final String name;
        private final int length;
        private final boolean numeric;
        private String value = "";

        Field(String name, int length, boolean numeric) {
            this.name = name;
            this.length = length;
            this.numeric = numeric;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        String encode() {
            String text = value == null ? "" : value;
            if (text.length() > length) {
                throw new IllegalArgumentException(name + " is longer than " + length + ": " + text);
            }
            StringBuilder padded = new StringBuilder();
            if (numeric) {
                while (padded.length() + text.length() < length) {
                    padded.append('0');
                }
                return padded.append(text).toString();
            }
            padded.append(text);
            while (padded.length() < length) {
                padded.append(' ');
            }
            return padded.toString();
        }
    }

    public abstract static class EDCBCAMessage {
        private final Field transType = new Field("TransType", 2, true);
        private final Field transAmount = new Field("TransAmount", 12, true);
        private final Field otherAmount = new Field("OtherAmount", 12, true);
        private final Field pan = new Field("PAN", 19, false);
        private final Field expiryDate = new Field("ExpiryDate", 4, false);
        private final Field respCode = new Field("RespCode", 2, false);
        private final Field reffNumber = new Field("ReffNumber", 12, false);
        private final Field invoiceNumber = new Field("InvoiceNumber", 6, true);
        private final Field cancelReason = new Field("CancelReason", 2, true);
        private final Field dccFlag = new Field("DCCFlag", 1, false);

        private Field[] fields() {
            return new Field[]{transType, transAmount, otherAmount, pan, expiryDate, respCode,
                    reffNumber, invoiceNumber, cancelReason, dccFlag};
        }

        String encode() {
            StringBuilder payload = new StringBuilder();
            for (Field field : fields()) {
                payload.append(field.encode());
            }
            while (payload.length() < PAYLOAD_LENGTH) {
                payload.append(' ');
            }
            return payload.toString();
        }

        void decode(String payload) {
            int offset = 0;
            for (Field field : fields()) {
                if (offset + field.length > payload.length()) {
                    break;
                }
                field.value = payload.substring(offset, offset + field.length).trim();
                offset += field.length;
            }
        }

        String describe() {
            StringBuilder text = new StringBuilder();
            for (Field field : fields()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(field.name).append('=').append(field.value);
            }
            return text.toString();
        }

        public Field get_TransType() {
            return transType;
        }

        public Field get_TransAmount() {
            return transAmount;
        }

        public Field get_OtherAmount() {
            return otherAmount;
        }

        public Field get_PAN() {
            return pan;
        }

        public Field get_ExpiryDate() {
            return expiryDate;
        }

        public Field get_RespCode() {
            return respCode;
        }

        public Field get_ReffNumber() {
            return reffNumber;
        }

        public Field get_InvoiceNumber() {
            return invoiceNumber;
        }

        public Field get_CancelReason() {
            return cancelReason;
        }

        public Field get_DCCFlag() {
            return dccFlag;
        }
    }

    public static class EDCBCARequestMessage extends EDCBCAMessage {
    }

    public static class EDCBCAResponseMessage extends EDCBCAMessage {
        private String responseMessage = "";

        public EDCBCAResponseMessage() {
            get_RespCode().setValue(NO_RESPONSE);
        }

        /** The payload received, or "" while nothing has been received. */
        public String get_ResponseMessage() {
            return responseMessage;
        }
    }

    /** The framed request as hex text, ready to be decoded into bytes and sent. */
    public static String sendRequestToEDCBCA(EDCBCARequestMessage message) {
        byte[] payload = message.encode().getBytes(StandardCharsets.ISO_8859_1);
        byte[] frame = new byte[payload.length + 6];
        frame[0] = STX;
        frame[1] = bcd(payload.length / 100);
        frame[2] = bcd(payload.length % 100);
        frame[3] = VERSION;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[payload.length + 4] = ETX;
        frame[payload.length + 5] = lrc(frame, 1, payload.length + 5);
        StringBuilder hex = new StringBuilder();
        for (byte b : frame) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Reads the fields of a received payload; a blank payload (nothing received) changes nothing. */
    public static void receiveResult(String payload, EDCBCAResponseMessage message) {
        if (payload.trim().isEmpty()) {
            return;
        }
        message.decode(payload);
        message.responseMessage = payload;
    }

    /** Log text of a request sent as hex text by sendRequestToEDCBCA. */
    public static String requestMessageMapper(String transTypeName, String requestMessage) {
        if (requestMessage == null || requestMessage.isEmpty()) {
            return transTypeName + " request: nothing sent";
        }
        if (requestMessage.length() % 2 != 0) {
            return transTypeName + " request: invalid frame " + requestMessage;
        }
        byte[] frame = new byte[requestMessage.length() / 2];
        try {
            for (int i = 0; i < frame.length; i++) {
                frame[i] = (byte) Integer.parseInt(requestMessage.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return transTypeName + " request: invalid frame " + requestMessage;
        }
        return transTypeName + " request: " + describeFrame(frame);
    }

    /**
     * Log text of a received response in EDCFunctions' form: the four header bytes as hex, the
     * payload characters, then the six trailing bytes as hex.
     */
    public static String responseMessageMapper(String transTypeName, String responseMessage) {
        if (responseMessage == null || responseMessage.length() != 8 + PAYLOAD_LENGTH + 12) {
            return transTypeName + " response: nothing received";
        }
        String payload = responseMessage.substring(8, 8 + PAYLOAD_LENGTH);
        if (payload.trim().isEmpty()) {
            return transTypeName + " response: nothing received";
        }
        byte[] frame = new byte[PAYLOAD_LENGTH + 6];
        try {
            for (int i = 0; i < 4; i++) {
                frame[i] = (byte) Integer.parseInt(responseMessage.substring(2 * i, 2 * i + 2), 16);
            }
            System.arraycopy(payload.getBytes(StandardCharsets.ISO_8859_1), 0, frame, 4, PAYLOAD_LENGTH);
            int trailer = 8 + PAYLOAD_LENGTH;
            frame[PAYLOAD_LENGTH + 4] = (byte) Integer.parseInt(responseMessage.substring(trailer, trailer + 2), 16);
            frame[PAYLOAD_LENGTH + 5] = (byte) Integer.parseInt(responseMessage.substring(trailer + 2, trailer + 4), 16);
        } catch (NumberFormatException e) {
            return transTypeName + " response: invalid frame " + responseMessage;
        }
        return transTypeName + " response: " + describeFrame(frame);
    }

    /** Log text of the acknowledgement sent; ack is the control byte in decimal ("6" is ACK). */
    public static String requestAckMapper(String transTypeName, String ack) {
        return transTypeName + " " + controlName(ack) + " sent";
    }

    /**
     * Log text of the acknowledgement received: the decimal values of the bytes read, zeros
     * removed. Anything but an ACK first is reported as an error.
     */
    public static String responseAckMapper(String transTypeName, String ack) {
        if (ack.startsWith(ACK)) {
            return transTypeName + " ACK received";
        }
        if (ack.isEmpty()) {
            return "ERROR: " + transTypeName + " no acknowledgement received";
        }
        return "ERROR: " + transTypeName + " " + controlName(ack) + " received";
    }

    /** Text of a response code (ISO 8583 codes, "0" when nothing was received). */
    public static String getResponseMessage(String respCode) {
        switch (respCode) {
            case NO_RESPONSE:
                return "No response from EDC";
            case "00":
                return "Approved";
            case "01":
                return "Refer to card issuer";
            case "03":
                return "Invalid merchant";
            case "05":
                return "Do not honour";
            case "12":
                return "Invalid transaction";
            case "13":
                return "Invalid amount";
            case "14":
                return "Invalid card number";
            case "30":
                return "Format error";
            case "51":
                return "Insufficient funds";
            case "54":
                return "Expired card";
            case "55":
                return "Incorrect PIN";
            case "58":
                return "Transaction not permitted";
            case "91":
                return "Issuer unavailable";
            case "94":
                return "Duplicate transaction";
            case "96":
                return "System malfunction";
            default:
                return "Unknown response code " + respCode;
        }
    }

    private static String controlName(String code) {
        if (ACK.equals(code)) {
            return "ACK";
        }
        if (NAK.equals(code)) {
            return "NAK";
        }
        return "control " + code;
    }

    private static String describeFrame(byte[] frame) {
        int length = frame.length >= 6 ? unbcd(frame[1]) * 100 + unbcd(frame[2]) : -1;
        if (length != frame.length - 6 || frame[0] != STX || frame[frame.length - 2] != ETX) {
            StringBuilder hex = new StringBuilder();
            for (byte b : frame) {
                hex.append(String.format("%02x", b));
            }
            return "invalid frame " + hex;
        }
        EDCBCARequestMessage message = new EDCBCARequestMessage();
        message.decode(new String(frame, 4, length, StandardCharsets.ISO_8859_1));
        boolean lrcOk = lrc(frame, 1, frame.length - 1) == frame[frame.length - 1];
        return message.describe() + (lrcOk ? " (LRC ok)" : " (LRC mismatch)");
    }

    private static byte bcd(int value) {
        return (byte) (((value / 10) << 4) | (value % 10));
    }

    private static int unbcd(byte value) {
        return ((value >> 4) & 0x0f) * 10 + (value & 0x0f);
    }

    private static byte lrc(byte[] data, int from, int to) {
        byte lrc = 0;
        for (int i = from; i < to; i++) {
            lrc ^= data[i];
        }
        return lrc;
    }
}
