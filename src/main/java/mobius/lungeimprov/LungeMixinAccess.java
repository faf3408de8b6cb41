package mobius.lungeimprov;

/**
 * Lets mixins tell whether exhaustion is currently being applied by this mod.
 */
public interface LungeMixinAccess {
    /**
     * True only while this mod applies its own exhaustion, so that call is not cancelled.
     */
    boolean lungeimprov$isApplyingExhaustion();
    void lungeimprov$setApplyingExhaustion(boolean applying);
}
