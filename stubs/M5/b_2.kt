/* Stand-in: media3's progress holder under its minified name, the percent in v. */
package M5

import androidx.media3.transformer.ProgressHolder

class b_2 : ProgressHolder() {
    @JvmField var v = 0
}
