/*
 * Turns the entry-mode code in the DF0E TLV item, a hex string, into a
 * TransactionParams.EntryMode. It replies for ResultCode.ENTRY_MODE with status 0x00 when the code
 * is recognised and 12 otherwise. Unless lite is set, it then passes the mode to the listener.
 */
package com.bbpos.bbdevice;

import java.util.List;

class EntryModeCommand extends BaseCommand {

    EntryModeCommand(TransactionParams transaction, DeviceChannel channel, CommandCallback callback) {
        super(transaction, channel, callback);
    }

    /**
     * The lite flag suppresses only the listener callback; the status reply is sent either way.
     */
    void applyEntryMode(List<TlvItem> tlvItems, boolean lite) {
        TlvItem tlvItem = TlvParser.find(tlvItems, "DF0E");
        String value = tlvItem.value;
        if (value != null) {
            try {
                TransactionParams.EntryMode entryMode;
                // The value is parsed as hexadecimal, so "0A" gives 10 and selects QR_CODE, while
                // "10" gives 16 and falls to default.
                switch (Integer.parseInt(value, 16)) {
                    case 1:
                        entryMode = TransactionParams.EntryMode.SWIPE;
                        break;
                    case 2:
                        entryMode = TransactionParams.EntryMode.INSERT;
                        break;
                    case 3:
                        entryMode = TransactionParams.EntryMode.SWIPE_OR_INSERT;
                        break;
                    case 4:
                        entryMode = TransactionParams.EntryMode.TAP;
                        break;
                    case 5:
                        entryMode = TransactionParams.EntryMode.SWIPE_OR_TAP;
                        break;
                    case 6:
                        entryMode = TransactionParams.EntryMode.INSERT_OR_TAP;
                        break;
                    case 7:
                        entryMode = TransactionParams.EntryMode.SWIPE_OR_INSERT_OR_TAP;
                        break;
                    case 9:
                        entryMode = TransactionParams.EntryMode.MANUAL_PAN_ENTRY;
                        break;
                    case 10:
                        entryMode = TransactionParams.EntryMode.QR_CODE;
                        break;
                    // Any code without a case, such as 0 or 8, gets status 12 and no listener
                    // call.
                    default:
                        resultSender.send(ResultCode.ENTRY_MODE, (byte) 12);
                        return;
                }

                // The success reply goes out before the listener is told.
                resultSender.send(ResultCode.ENTRY_MODE, (byte) 0x00);

                if (!lite)
                    entryModeListener.onEntryMode(entryMode);
            } catch (Exception e) {
                resultSender.send(ResultCode.ENTRY_MODE, (byte) 12);
            }
        } else {
            // A null value is answered like an unknown code.
            resultSender.send(ResultCode.ENTRY_MODE, (byte) 12);
        }
    }
}
