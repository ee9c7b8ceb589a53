/*
 * Bouncy Castle asymmetric key parameter that wraps a TokenValue and bases equality on that value
 * alone.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class TokenWrapper extends AsymmetricKeyParameter
{
    private TokenValue value;

    protected TokenWrapper(boolean critical, TokenValue value)
    {
        super(critical);
        this.value = value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TokenWrapper))
        {
            return false;
        }

        TokenWrapper other = (TokenWrapper)o;

        // A wrapper whose value is null equals only another wrapper whose value is null.
        if (value == null)
        {
            return (other.getValue() == null);
        }

        return value.equals(other.getValue());
    }

    public TokenValue getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        // Starts from 0 for private and 1 for public keys, then XORs in the value's hash; a null
        // value leaves 0 or 1.
        int h = isPrivate() ? 0 : 1;
        if (value != null)
        {
            h ^= value.hashCode();
        }

        return h;
    }
}
