/*
 * Copies the arrays that make up GMSS signing state so a copy can be rearranged without touching
 * the original arrays. Every method returns null for a null input; otherwise it returns a new
 * outer array of the same length. One-dimensional object arrays are copied shallowly with
 * System.arraycopy. The matrix and cube methods copy row by row through the lower-dimensional
 * helpers.
 */
package unnamed;

import org.bouncycastle.pqc.legacy.crypto.gmss.GMSSLeaf;
import org.bouncycastle.pqc.legacy.crypto.gmss.GMSSRootCalc;
import org.bouncycastle.pqc.legacy.crypto.gmss.GMSSRootSig;
import org.bouncycastle.pqc.legacy.crypto.gmss.Treehash;

import java.util.Enumeration;
import java.util.Vector;

class ArrayCopies
{
    static GMSSLeaf[] copyExtensions(GMSSLeaf[] array)
    {
        if (array == null)
        {
            return null;
        }
        
        GMSSLeaf[] rv = new GMSSLeaf[array.length];
        // The new array holds the same element references, so the objects themselves are shared.
        // The three methods below follow the same rule.
        System.arraycopy(array, 0, rv, 0, array.length);
        return rv;
    }
    
    static GMSSRootCalc[] copySigners(GMSSRootCalc[] array)
    {
        if (array == null)
        {
            return null;
        }

        GMSSRootCalc[] rv = new GMSSRootCalc[array.length];
        System.arraycopy(array, 0, rv, 0, array.length);
        return rv;
    }
    
    static GMSSRootSig[] copyTokens(GMSSRootSig[] array)
    {
        if (array == null)
        {
            return null;
        }

        GMSSRootSig[] rv = new GMSSRootSig[array.length];
        System.arraycopy(array, 0, rv, 0, array.length);
        return rv;
    }
    
    static Treehash[] copyNames(Treehash[] array)
    {
        if (array == null)
        {
            return null;
        }

        Treehash[] rv = new Treehash[array.length];
        System.arraycopy(array, 0, rv, 0, array.length);
        return rv;
    }
    
    static Vector[] copyVectors(final Vector[] original)
    {
        if (original == null)
        {
            return null;
        }

        final Vector[] returnArray = new Vector[original.length];
        // Each row gets a fresh Vector with the same elements in the same order, so changing a
        // copied row leaves the original untouched. A null row is not allowed, since elements() is
        // called on it.
        for(int i = 0; i!= original.length; i++)
        {
            returnArray[i] = new Vector();
            final Enumeration enumeration = original[i].elements();
            while(enumeration.hasMoreElements()) {
                returnArray[i].addElement(enumeration.nextElement());
            }
        }
        return returnArray;
    }
    
    static byte[][] copyByteArrays(final byte[][] original)
    {
        if (original == null)
        {
            return null;
        }
        final byte[][] returnArray = new byte[original.length][];
        for(int i = 0; i!= original.length; i++)
        {
            returnArray[i] = ByteUtils.copyOf(original[i]);
        }
        return returnArray;
    }
    
    /**
     * Rows are copied with copyNames, so a null row stays null. The Treehash objects themselves
     * are shared.
     */
    static Treehash[][] copyNameMatrix(Treehash[][] permitted)
    {
        if (permitted == null)
        {
            return null;
        }

        Treehash[][] returnArray = new Treehash[permitted.length][];
        for(int i = 0; i!= permitted.length; i++)
        {
            returnArray[i] = copyNames(permitted[i]);
        }
        return returnArray;
    }

    static Vector[][] copyVectorMatrix(Vector[][] original)
    {
        if (original == null)
        {
            return null;
        }

        Vector[][] returnArray = new Vector[original.length][];
        for(int i = 0; i!= original.length; i++)
        {
            // A null row stays null, because copyVectors returns null for null input. Non-null
            // rows must hold no null Vector.
            returnArray[i] = copyVectors(original[i]);
        }
        return returnArray;
    }
    
    static byte[][][] copyByteCube(final byte[][][] original)
    {
        if (original == null)
        {
            return null;
        }
        
        final byte[][][] returnArray = new byte[original.length][][];
        for(int i = 0; i!= original.length; i++)
        {
            // Each slice goes through copyByteArrays, which passes every byte row to
            // ByteUtils.copyOf.
            returnArray[i] = copyByteArrays(original[i]);
        }
        return returnArray;
    }
}
