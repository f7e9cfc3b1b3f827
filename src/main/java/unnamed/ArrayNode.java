/*
 * JSON array node that keeps its elements in an ordered list and writes them out in that order,
 * optionally wrapped in a type id prefix and suffix. Equality and hash code come from the list
 * alone, so two arrays match only when they hold equal elements in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArrayNode extends ContainerNode
{
    public final ArrayList children = new ArrayList ();

    @Override
    public final int hashCode ()
    {
        return children.hashCode ();
    }

    @Override
    public final void serialize (JsonGenerator writer, SerializerContext ctxt)
    {
        ArrayList elementList = this.children;
        
        int size = elementList.size ();
        
        // Passes the element count and this node to the generator, writes each child in turn, then
        // closes the array.
        writer.writeStartArray (size, this);
        
        for (int index = 0; index < size; ++index)
        {
            JsonNode child = (JsonNode)elementList.get (index);
            
            ((ContainerNode)child).serialize (writer, ctxt);
        }
        
        writer.writeEnd ();
    }

    @Override
    public final Iterator elements ()
    {
        return children.iterator ();
    }

    @Override
    public final void serializeWithType (JsonGenerator writer, SerializerContext ctxt, TypeSerializer typeSer)
    {
        // Writes the type prefix for a START_ARRAY token instead of calling writeStartArray; the
        // suffix written from the returned id closes it.
        WritableTypeId typeId = typeSer.writeTypePrefix (writer, typeSer.typeId (JsonToken.START_ARRAY, this));
        
        ArrayList list = this.children;
        
        int index = 0;
        int size = list.size ();

        while (index < size)
        {
            Object element = list.get (index++);
            
            ((ContainerNode) element).serialize (writer, ctxt);
        }
        
        typeSer.writeTypeSuffix (writer, typeId);
    }

    @Override
    public final JsonNode get (String fieldName)
    {
        // Arrays have no named fields, so any name yields null.
        return null;
    }

    @Override
    public final boolean equals (Object o)
    {
        if (o == this)
        {
            return true;
        }
        
        if (o == null)
        {
            return false;
        }
        
        if (o instanceof ArrayNode)
        {
            ArrayList other = ((ArrayNode)o).children;
            
            return this.children.equals (other);
        }
        
        return false;
    }

    /**
     * Method for adding specified node at the end of this array.
     */
    public final void add (JsonNode value)
    {
        // A null element is stored as the shared NullValueSerializer.INSTANCE rather than as null.
        if (value == null)
        {
            value = NullValueSerializer.INSTANCE;
        }

        children.add (value);
    }

    @Override
    public final boolean isEmpty ()
    {
        return children.isEmpty ();
    }
}
