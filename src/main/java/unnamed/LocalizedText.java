/*
 * Pairs a language, passed through Util.normalize when built, with a text; equality and hash code
 * use both values.
 */
package unnamed;

import java.util.Objects;

public final class LocalizedText
{
    public final String language;

    public final String text;

    public LocalizedText (String language, String text)
    {
        // The language is normalized before it is stored, so equals and hashCode see only the
        // normalized form.
        language = Util.normalize (language);
        this.language = language;
        this.text = text;
    }

    @Override
    public final boolean equals (Object obj) 
    {
        if (this == obj) return true;
        if (obj == null || getClass () != obj.getClass ()) return false;
        LocalizedText localizedText = (LocalizedText)obj;
        return Objects.equals (language, localizedText.language) && Objects.equals (text, localizedText.text);
    }

    @Override
    public final int hashCode ()
    {
        int hash = text.hashCode ();
        // Computes 31 times the text hash plus the language hash, with a null language counting as
        // 0.
        return (31 * hash) + ((language == null) ? 0 : language.hashCode ());
    }

    @Override
    public final String toString () 
    {
        return StringHelper.join (new StringBuilder ("{ lang=").append (language).append (", '"), text, "' }");
    }
}
