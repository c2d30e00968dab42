/*
 * Two-argument function object that builds a new b33 from a Number id and a previous b33, always
 * passing 0 as the third argument. CREATE_SEGMENT is the single shared instance, described as
 * a33's createSegment.
 */
package unnamed;

public final class SegmentFactory extends x71 implements n71 {
    public static final SegmentFactory CREATE_SEGMENT = new SegmentFactory(2, a33.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long id = ((Number) obj).longValue();
        b33 prev = (b33) obj2;
        int segmentSize = a33.a;
        return new b33(id, prev, 0);
    }

    public SegmentFactory(int arity, Class ownerClazz, String functionName, String signature, int n) {
        super(arity, ownerClazz, functionName, signature, n);
    }
}
