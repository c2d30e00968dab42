/*
 * Message class with five int fields, two string fields and two bit-field ints, sharing one
 * default instance. Its f method answers numbered requests by returning a flag, a descriptor
 * object, a new instance, an object wrapping the default, or the default itself.
 */
package unnamed;

public final class ProtoMessage2 extends u25 {
   private static final ProtoMessage2 DEFAULT_INSTANCE;
   private int bitField0_;
   private int bitField1_;
   private int version_;
   private int flags_;
   private int offset_;
   private int size_;
   private int count_;
   private String title_ = "";
   private String artist_ = "";

   static {
      // Built once during class initialization and registered with u25, so every case in f refers
      // to this same object.
      ProtoMessage2 defaultInstance = new ProtoMessage2();
      DEFAULT_INSTANCE = defaultInstance;
      u25.k(ProtoMessage2.class, defaultInstance);
   }

   @Override
   public final Object f(int method) {
      // Shifted by one so that method 1 maps to case 0; method 2 and any unlisted code reach throw
      // null, which raises a NullPointerException.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", sa1.n, "", "", "", "", l91.q, "", "", ts0.p, "", l91.r};
         return new u35(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ProtoMessage2();
      case 4:
         return new aw4(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
