/*
 * Keeps bag attributes as a map from OID to value, plus a vector of the OIDs in the order each was
 * first set, and serializes them through Java object streams. An empty set is written by store as
 * an empty Hashtable followed by an empty Vector; a non-empty set is written as a single byte
 * array of alternating DER-encoded OID and value objects. load reads one object and picks the
 * matching branch, so the two methods must stay in step. setBagAttribute is the only method that
 * adds keys.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OutputStream;

public class BagAttributeStore implements BagAttributeCarrier {
    private Hashtable attributes;
    /**
     * Holds each OID at most once; size() and store() walk this vector rather than the map.
     */
    private Vector attributeKeys;

    public BagAttributeStore() {
        this(new Hashtable(), new Vector());
    }

    BagAttributeStore(Hashtable attributes, Vector attributeKeys) {
        this.attributes = attributes;
        this.attributeKeys = attributeKeys;
    }

    Hashtable getAttributes() {
        return this.attributes;
    }

    Vector getAttributeKeys() {
        return this.attributeKeys;
    }

    public void load(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Object obj = in.readObject();
        // A Hashtable marks the empty-set format from store; any other object is cast to the byte
        // array of OID/value pairs.
        if (!(obj instanceof Hashtable)) {
            byte[] attrs = (byte[]) obj;
            ASN1InputStream aIn = new ASN1InputStream(attrs);

            // 读取所有的Bag Attributes，并设置到当前对象中
            while(true) {
                ASN1ObjectIdentifier oid;
                // Pairs are read until readObject returns null at end of data; each goes through
                // setBagAttribute, so keys keep stream order and a repeated OID replaces the
                // earlier value without adding a second key.
                if ((oid = (ASN1ObjectIdentifier)aIn.readObject()) == null) {
                    return;
                }

                this.setBagAttribute(oid, Asn1Holder.of(aIn.readObject()));
            }
        } else {
            // 如果读取的是Hashtable类型的数据，则直接赋值给attributes和attributeKeys
            this.attributes = (Hashtable)obj;
            // store writes the key vector right after the Hashtable, so this second read consumes
            // it.
            this.attributeKeys = (Vector)in.readObject();
        }
    }

    int size() {
        return this.attributeKeys.size();
    }

    public void store(ObjectOutputStream out) throws IOException {
        if (this.attributeKeys.size() == 0) {
            out.writeObject(new Hashtable());
            out.writeObject(new Vector());
        } else {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            ASN1OutputStream aOut = ASN1OutputStream.create(bOut);
            Enumeration e = this.getBagAttributeKeys();

            while(e.hasMoreElements()) {
                ASN1ObjectIdentifier oid = ASN1ObjectIdentifier.getInstance(e.nextElement());
                // 写入oid和对应的属性值
                aOut.writeObject(oid);
                aOut.writeObject((Asn1Holder)this.attributes.get(oid));
            }

            out.writeObject(bOut.toByteArray());
        }
    }

    public Asn1Holder getBagAttribute(ASN1ObjectIdentifier oid) {
        return (Asn1Holder)this.attributes.get(oid);
    }

    public Enumeration getBagAttributeKeys() {
        return this.attributeKeys.elements();
    }

    public void setBagAttribute(ASN1ObjectIdentifier oid, Asn1Holder attribute) {
        if (this.attributes.containsKey(oid)) {
            this.attributes.put(oid, attribute);
        } else {
            this.attributes.put(oid, attribute);
            // 将oid添加到attributeKeys中
            this.attributeKeys.addElement(oid);
        }

    }
}
