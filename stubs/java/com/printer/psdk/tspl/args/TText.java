// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): a line of text at a
// position, in a printer font with x/y magnification.
package com.printer.psdk.tspl.args;

import com.printer.psdk.tspl.mark.Font;

public class TText {
    private final int x;
    private final int y;
    private final Font font;
    private final int xmulti;
    private final int ymulti;
    private final String content;

    private TText(Builder b) {
        x = b.x;
        y = b.y;
        font = b.font;
        xmulti = b.xmulti;
        ymulti = b.ymulti;
        content = b.content;
    }

    public String command() {
        return "TEXT " + x + "," + y + ",\"" + font.getFont() + "\",0," + xmulti + "," + ymulti + ",\""
                + content.replace("\"", "\\[\"]") + "\"";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int x;
        private int y;
        private Font font = Font.TSS24;
        private int xmulti = 1;
        private int ymulti = 1;
        private String content = "";

        public Builder x(int x) {
            this.x = x;
            return this;
        }

        public Builder y(int y) {
            this.y = y;
            return this;
        }

        public Builder font(Font font) {
            this.font = font;
            return this;
        }

        public Builder xmulti(int xmulti) {
            this.xmulti = xmulti;
            return this;
        }

        public Builder ymulti(int ymulti) {
            this.ymulti = ymulti;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public TText build() {
            return new TText(this);
        }
    }
}
