// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the print direction
// and mirroring.
package com.printer.psdk.tspl.args;

public class TDirection {
    public enum Direction {
        UP_OUT
    }

    public enum Mirror {
        NO_MIRROR
    }

    private final Direction direction;
    private final Mirror mirror;

    private TDirection(Direction direction, Mirror mirror) {
        this.direction = direction;
        this.mirror = mirror;
    }

    public String command() {
        return "DIRECTION " + direction.ordinal() + "," + mirror.ordinal();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Direction direction = Direction.UP_OUT;
        private Mirror mirror = Mirror.NO_MIRROR;

        public Builder direction(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder mirror(Mirror mirror) {
            this.mirror = mirror;
            return this;
        }

        public TDirection build() {
            return new TDirection(direction, mirror);
        }
    }
}
