package unnamed;

/**
 * The key groups: each arrow or soft key together with the digit or symbol key that does the same.
 */
public final class KeyInput {

    private KeyInput() {
    }

    public static boolean isUp(int keyCode) {
        return keyCode == -1 || keyCode == '2';
    }

    public static boolean isDown(int keyCode) {
        return keyCode == -2 || keyCode == '8';
    }

    public static boolean isLeft(int keyCode) {
        return keyCode == -3 || keyCode == '4';
    }

    public static boolean isRight(int keyCode) {
        return keyCode == -4 || keyCode == '6';
    }

    public static boolean isFire(int keyCode) {
        return keyCode == -5 || keyCode == '5';
    }

    public static boolean isLeftSoftKey(int keyCode) {
        return keyCode == -6 || keyCode == '*';
    }

    public static boolean isRightSoftKey(int keyCode) {
        return keyCode == -7 || keyCode == '#';
    }

    public static boolean isSelect(int keyCode) {
        return isFire(keyCode) || isLeftSoftKey(keyCode);
    }
}
