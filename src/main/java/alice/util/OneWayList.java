package alice.util;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * A simple singly linked list structure.
 * Maintains a head element and a tail list.
 */

public class OneWayList<E> {
    private E head;
    private OneWayList<E> tail;

    public OneWayList(E head, OneWayList<E> tail)
    {
        this.head = head;
        this.tail = tail;
    }

    private String toString(String head){
        head = (this.head == null ? head+",null" : head + "," + this.head.toString());
        return (tail == null ? head : tail.toString(head));
    }

	/**
		 Transforms a normal List into a OneWayList.

		 @param l the list to be transformed into an OneWayList.
			This method calls itself recursively and each call removes the first element from the list
		 @return The OneWayList containing all the elements of the original List.
		 */

	public static <T>OneWayList<T> transform(List<T> l){
		return (l.isEmpty() ? null : new OneWayList<T>(l.remove(0), transform(l)));
	}

    /**
     * {<pre>
	 *		Transforms a normal List into a OneWayList.
	 *		( without List modification )
	 *		@param l the list to be transformed into an OneWayList.
	 *		@return The OneWayList containing all the elements of the original List.</pre>
	 *	}
	 */
    public static <T>OneWayList<T> transform2(java.util.List<T> l){
		OneWayList<T> head = null, current = null;

		for (T elem: l) {
			OneWayList<T> newelem = new OneWayList<T>(elem,null);
			if (head == null){
				head = current = newelem;
			} else {
				current.tail = newelem;
				current = newelem;
			}
		}
		return head;
	}

    public void addLast(OneWayList<E> lw){
        if (tail==null)
            tail = lw;
        else
            tail.addLast(lw);
    }

    public OneWayList<E> get(int i){
		if (i > 0 && tail == null) 
			throw new NoSuchElementException();
        return (i>0 ? tail.get(i-1) : this);
    }

    public E  	 getHead()                { return head; }

    public OneWayList<E> getTail()                { return tail; }

    public void setHead(E head)       { this.head = head; }

    public void setTail(OneWayList<E> tail)       { this.tail = tail; }

    public String toString(){
        String head = (this.head == null ? "null" : this.head.toString());
        return (tail==null ? "["+head+"]" : "["+tail.toString(head)+"]");
    }
}
