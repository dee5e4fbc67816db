package renterix.me.player;

public final class R {
}
