package teltero.badgeit.block.stand;

/**
 * Badge stand variants. {@link #GOLD} keeps a placed badge for good.
 * {@link #IRON} lets the badge be taken back by hand. {@link #COPPER} is
 * removable too and also drives redstone when its badge changes.
 * <p>
 * {@link #NETHERITE} keeps its badge and pulses redstone when a player who owns
 * a badge of the displayed design checks it.
 */
public enum BadgeStandKind {
	/**
	 * The flags are removable, redstoneOnChange, ownershipCheck, in constructor order.
	 */
	GOLD("badge_stand", false, false, false),
	IRON("badge_stand_iron", true, false, false),
	/** Removable; pulses on take and place, and signals by design while holding a badge */
	COPPER("badge_stand_copper", true, true, false),
	/** Pulses when the checking player owns the displayed design */
	NETHERITE("badge_stand_netherite", false, false, true);

	/**
	 * The id is only stored and returned here.
	 */
	private final String id;
	/** Can a badge be taken back by hand */
	private final boolean removable;
	/** Do take and place pulse the block below */
	private final boolean redstoneOnChange;
	/** Does right-clicking check the player's ownership of the displayed design */
	private final boolean ownershipCheck;

	BadgeStandKind(String id, boolean removable, boolean redstoneOnChange, boolean ownershipCheck) {
		this.id = id;
		this.removable = removable;
		this.redstoneOnChange = redstoneOnChange;
		this.ownershipCheck = ownershipCheck;
	}

	public String id() {
		return id;
	}

	public boolean removable() {
		return removable;
	}

	/** Pressure-plate style signal on change, read by the block below */
	public boolean redstoneOnChange() {
		return redstoneOnChange;
	}

	/** Right-click checks ownership; the support pulses on a match */
	public boolean ownershipCheck() {
		return ownershipCheck;
	}

	/** Does the stand emit redstone at all */
	public boolean isSignalSource() {
		// Kinds with neither flag never emit nor update the support block.
		return redstoneOnChange || ownershipCheck;
	}
}
