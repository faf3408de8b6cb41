/*
 * Fabric mod entry point; onInitialize only writes one startup line through the logger named after
 * MOD_ID.
 */
package mobius.lungeimprov;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LungeImprovement2612 implements ModInitializer {
	public static final String MOD_ID = "lunge-improvement-2612";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	@Override
	public void onInitialize() {
        LOGGER.info("Lunge Improvement Mod initialized!");
	}
}
