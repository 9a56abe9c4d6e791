package unnamed;

final class LayerSprite extends Sprite {

    final AboutScreen owner;

    public LayerSprite(AboutScreen owner, int x, int y) {
        // The second superclass argument is always 4; y is not passed on.
        super(x, 4);
        this.owner = owner;
    }
}
