/*
 * Attaches a suppressed exception with Throwable.addSuppressed when the SDK level is 19 or higher,
 * or unknown, and otherwise falls back to the reflective base method.
 */
package app.compat

import app.suppress.ThrowableSuppressor

open class AndroidSuppressor : ThrowableSuppressor() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // An unknown SDK level counts as new enough
    private fun isSdkAtLeast(level: Int): Boolean {
        // The SDK level is read once by reflection, so the class loads even where Build is
        // unavailable.
        val version = SAFE_SDK_INT.sdkInt
        return version == null || version >= level
    }

    private object SAFE_SDK_INT {
        val sdkInt: Int?

        init {
            var value: Int? = null
            try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                val raw = field.get(null)
                value = if (raw is Int) {
                    raw
                } else {
                    null
                }
            } catch (ignore: Throwable) {
            }

            // A missing, non-Int or non-positive value becomes null, which isSdkAtLeast counts as
            // new enough.
            sdkInt = if (value != null && value > 0) {
                value
            } else {
                null
            }
        }
    }
}
