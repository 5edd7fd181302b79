import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

//The program's record store, one record per key (two-byte key length, key, value), and the
//two-byte packing of key codes
public final class ByteCodec {

    static RecordStore store = null;//Opened by init, closed by ScreenManager.release

    //Opens the program's record store, creating it on the first start
    public static void init(MIDlet midlet) throws RecordStoreException {
        store = RecordStore.openRecordStore(midlet.getClass().getName(), true);
    }

    //Returns the flag kept under key, false when nothing is kept
    public static boolean load(String key) {
        byte value[] = read(key);
        return value != null && value[0] != 0;
    }

    //Keeps the flag under key
    public static void save(String key, boolean flag) {
        write(key, new byte[]{(byte) (flag ? 1 : 0)});
    }

    //Returns the value kept under key, null when nothing is kept
    static byte[] read(String key) {
        try {
            int id = find(key);
            if (id == 0) {
                return null;
            }
            byte record[] = store.getRecord(id);
            int start = 2 + readShort(record, 0);
            byte value[] = new byte[record.length - start];
            System.arraycopy(record, start, value, 0, value.length);
            return value;
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    //Keeps value under key, replacing what was kept there
    static void write(String key, byte value[]) {
        byte name[] = key.getBytes();
        byte record[] = new byte[2 + name.length + value.length];
        writeShort(record, 0, (short) name.length);
        System.arraycopy(name, 0, record, 2, name.length);
        System.arraycopy(value, 0, record, 2 + name.length, value.length);
        try {
            int id = find(key);
            if (id == 0) {
                store.addRecord(record, 0, record.length);
            } else {
                store.setRecord(id, record, 0, record.length);
            }
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    //Returns the id of the record kept under key, 0 when there is none
    private static int find(String key) throws RecordStoreException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                byte record[] = store.getRecord(id);
                if (key.equals(new String(record, 2, readShort(record, 0)))) {
                    return id;
                }
            }
            return 0;
        } finally {
            records.destroy();
        }
    }

    //Reads two bytes, big-endian, as a signed short
    public static short readShort(byte data[], int offset) {
        return (short) ((data[offset] << 8) | (data[offset + 1] & 0xff));
    }

    //Writes a short as two bytes, big-endian
    public static void writeShort(byte data[], int offset, short value) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }
}
