/*
 * Runtime instance of a protobuf field annotation carrying a tag number, with the integer encoding
 * fixed at DEFAULT. It compares with any ProtobufAnnotation implementation, and equality needs the
 * same tag and a DEFAULT encoding.
 */
package unnamed;

public final class ProtobufTagAnnotation implements ProtobufAnnotation
{
    public final int tagValue;

    @Override
    public final Class annotationType()
    {
        // Reports the annotation interface, not this class, as its type.
        return ProtobufAnnotation.class;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this != obj)
        {
            if (obj instanceof ProtobufAnnotation)
            {
                obj = (ProtobufAnnotation)obj;
                if (tagValue == ((ProtobufAnnotation) (obj)).tag() && IntEncoding.DEFAULT.equals(((ProtobufAnnotation) (obj)).intEncoding()))
                {
                    return true;
                }
                return false;
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    @Override
    public final int hashCode()
    {
        // Mixes the tag and the encoding's hash with fixed constants, so instances with equal tags
        // hash alike.
        return (tagValue ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final IntEncoding intEncoding()
    {
        return IntEncoding.DEFAULT;
    }

    @Override
    public final int tag()
    {
        return tagValue;
    }

    @Override
    public final String toString()
    {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tagValue + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }

    public ProtobufTagAnnotation(int i)
    {
        tagValue = i;
    }
}
