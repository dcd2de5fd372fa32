/*
 * Holds one VideoEditor in a static field shared by all callers, built when the class first loads.
 */
package app.video;

import editing.VideoEditor;

public abstract class VideoOperations {
    public static final VideoEditor operations = new VideoEditor(3);
}
