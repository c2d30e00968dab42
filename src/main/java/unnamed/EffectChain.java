/*
 * Builds a group at priority 1: a limiter between two EffectStep stages.
 */
package unnamed;

public final class EffectChain extends EffectGroup {
    public EffectChain() {
        this.setPriority(1);
        this.addEffect(new EffectStep(2));
        this.addEffect(new LimiterEffect());
        this.addEffect(new EffectStep(1));
    }
}
