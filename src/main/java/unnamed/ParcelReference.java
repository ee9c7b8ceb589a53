package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Holds a value as a Base64 marshalled Parcel so it can travel as text and be rebuilt lazily in
 * provide().
 */
public class ParcelReference implements ObjectCreators.Provider<Object>, Releasable {
    private static final long REFERENCE_ID = 1597138300712L;
    public static final ObjectCreators.Creator TYPE_KEY = ObjectCreators.forClass(ParcelReference.class);
    /**
     * Builds an instance through the data constructor, so the context itself is the wrapped value.
     */
    public static final ObjectCreators.Creator CONTEXT_FACTORY = new ObjectCreators.Creator<ParcelReference, Context>() {
        @Override
        public ParcelReference create(final Context context) {
            return new ParcelReference(context);
        }
    };
    private long referenceId;

    /**
     * Transient, so only referenceTag and referenceId carry state across serialization.
     */
    private transient ResultSource reference;

    private String referenceTag;

    public ParcelReference() {
    }

    public ParcelReference(Object data) {
        this.reference = ReferenceFactory.INSTANCE.wrap(data);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable((Parcelable)this.reference, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // Flag 2 (NO_WRAP) must match the decode in provide(), or the round trip breaks.
        this.referenceTag = Base64.encodeToString(bytes, 2);
    }

    @Override
    public Object provide() {
        // Restore the reference from its Base64 parcel form only when the stored id matches.
        if (this.reference == null && this.referenceTag != null && this.referenceId == REFERENCE_ID) {
            Parcel parcel = Parcel.obtain();
            try {
                // Any Base64 or unparcel failure becomes IllegalArgumentException, and the
                // original cause is dropped.
                byte[] bytes = Base64.decode(this.referenceTag, 2);
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                this.reference = (ResultSource)parcel.readParcelable(ResultSource.class.getClassLoader());
            } catch (Exception exception) {
                throw new IllegalArgumentException("Invalid reference object");
            } finally {
                parcel.recycle();
            }
        }
        if (this.reference == null)
            return null;
        return this.reference.get();
    }

    public String toJson() {
        // Writes the constant, not the field, so a reader that feeds this back through the setters
        // passes the id check.
        return String.format("{\"referenceId\":%s,\"referenceTag\":'%s'}", new Object[] { Long.valueOf(REFERENCE_ID), this.referenceTag });
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceTag(String referenceTag) {
        this.referenceTag = referenceTag;
    }

    @Override
    public void release() {
        this.reference.reset();
    }
}
