package y4;

/**
 * What OuidHelper.init learnt: whether the device's OUID service is enabled, and that init ran.
 */
public class OuidState {

    public static volatile boolean enabled;

    public static volatile boolean initialized;
}
