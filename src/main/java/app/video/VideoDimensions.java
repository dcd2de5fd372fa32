/*
 * Immutable pair of integer width and height with value equality: two instances are equal exactly
 * when both numbers match, and hashCode agrees with that.
 */
package app.video;

public final class VideoDimensions {
    public final int width;
    public final int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false here.
        if (!(other instanceof VideoDimensions)) {
            return false;
        }
        VideoDimensions videoDimensions = (VideoDimensions) other;
        if (this.width != videoDimensions.width) {
            return false;
        }
        if (this.height != videoDimensions.height) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so 1920 by 1080 hashes to 1920 * 31 + 1080 =
        // 60600.
        return (Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return "VideoDimensions(width=" + this.width + ", height=" + this.height + ")";
    }
}
