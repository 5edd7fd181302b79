//Keeps the hot-key codes in the program's record store (see ByteCodec)
public final class SettingsStore {

    private static final String KEY_CODES = "keyCodes";

    //Returns the saved key-code bytes, null when none were saved
    public static byte[] loadKeyCodes() {
        return ByteCodec.read(KEY_CODES);
    }

    //Keeps the key-code bytes
    public static void saveKeyCodes(byte data[]) {
        ByteCodec.write(KEY_CODES, data);
    }
}
