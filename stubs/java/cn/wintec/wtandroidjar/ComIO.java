// Stand-in for the Wintec printer jar (cn.wintec.wtandroidjar, not served): the serial port
// settings the app passes to Printer.
package cn.wintec.wtandroidjar;

public class ComIO {
    public enum Baudrate {
        BAUD_38400(38400);

        private final int value;

        Baudrate(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
