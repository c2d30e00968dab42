/*
 * A single shared encoder that writes a native-library build record as three fields, arch,
 * libraryName and buildId, under keys created once. The value is cast to NativeLibraryBuildValue,
 * so any other NativeLibraryBuild implementation causes a ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class NativeLibraryEncoder implements ValueEncoder {
    public static final NativeLibraryEncoder INSTANCE = new NativeLibraryEncoder();
    public static final FieldKey ARCH_KEY = FieldKey.of("arch");
    public static final FieldKey LIBRARY_NAME_KEY = FieldKey.of("libraryName");
    public static final FieldKey BUILD_ID_KEY = FieldKey.of("buildId");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        NativeLibraryBuild build = (NativeLibraryBuild) value;
        EncoderContext context = (EncoderContext) target;
        // Fields are added in a fixed order of arch, library name, then build id.
        context.add(ARCH_KEY, ((NativeLibraryBuildValue) build).arch);
        NativeLibraryBuildValue buildValue = (NativeLibraryBuildValue) build;
        context.add(LIBRARY_NAME_KEY, buildValue.libraryName);
        context.add(BUILD_ID_KEY, buildValue.buildId);
    }
}
