package teltero.badgeit.block.corkboard;

/** The tint of a corkboard pane. */
public enum CorkColor {
    NATURAL("", "cork"),
    WHITE("white", "cork_white"),
    BLACK("black", "cork_black");

    private final String idPart;
    private final String texture;

    CorkColor(String idPart, String texture) {
        this.idPart = idPart;
        this.texture = texture;
    }

    public String blockId(String wood) {
        // NATURAL has an empty part, so its id skips the extra underscore, as in oak_corkboard
        // versus oak_white_corkboard.
        return idPart.isEmpty() ? wood + "_corkboard" : wood + "_" + idPart + "_corkboard";
    }

    /** Texture name of the cork face. */
    public String texture() {
        return texture;
    }
}
