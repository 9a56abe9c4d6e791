package unnamed;

final class LayerSprite extends Sprite {

    final AboutScreen owner;

    public LayerSprite(AboutScreen owner, int lines, int visibleRows) {
        // The second superclass argument is always 4; visibleRows is not passed on.
        super(lines, 4);
        this.owner = owner;
    }
}
