package config

object AppConfig {
    /**
     * Whether the main screen asks for READ_PHONE_STATE (it does so only on Android 6 to 9).
     */
    fun isPhoneStateEnabled(): Boolean = true
}
