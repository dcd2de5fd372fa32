package app.video

import java.io.File

/**
 * Validates that the provided aspect ratio string is in the correct format.
 *
 * @param inputPath Path to check for file existence
 * @param aspectRatio Expected format: "width:height" (e.g., "16:9")
 * @throws IllegalArgumentException If format is invalid or input file doesn't exist
 */
internal suspend fun validateAspectRatio(inputPath: String, aspectRatio: String) {
    // Check if input file exists
    if (!File(inputPath).exists()) {
        // Existence is checked before the format, so a missing file fails first. Both failures
        // throw IllegalArgumentException.
        throw IllegalArgumentException("Input video file does not exist")
    }
    // Regex pattern for valid aspect ratio format (e.g., 16:9)
    val pattern = "\\d+:\\d+".toRegex()
    // Validate the provided aspect ratio
    require(pattern.matches(aspectRatio)) {
        "Aspect ratio must be in format 'width:height' (e.g., '16:9')"
    }
}
