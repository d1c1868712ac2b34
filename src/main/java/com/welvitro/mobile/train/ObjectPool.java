/*
 * Hands out objects of one type from an array that is filled in advance. When pop reaches the end
 * of the array, ensureCapacity doubles it, and every slot in the new array, including the copied
 * ones, receives a fresh instance.
 */
package com.welvitro.mobile.train;

public class ObjectPool implements ObjectStack {
		Class elementType = null;
		Class[] paramTypes = null;
		Object[] ctorArgs = null;
		
		public ObjectPool( Class elementType, 
				int capacity, Class[] paramTypes, Object[] ctorArgs ) {
			
			this.elementType = elementType;
			this.paramTypes = paramTypes;
			this.ctorArgs = ctorArgs;
			
			// This array is replaced at once by ensureCapacity at the same size; count is still 0
			// then, so nothing is copied.
			items = new Object[capacity];
			top = 0;
			
			ensureCapacity(capacity);
		}


		private void ensureCapacity(int desiredCapacity) {

			Object[] newItems = new Object[desiredCapacity];
			
			if ( items != null ) {	
				System.arraycopy(items, 0, newItems, 0, count);
			}
			
			for ( int i=0 ; i<newItems.length ; i++ ) {
				
				try {
					if ( paramTypes != null ) {

						// With paramTypes set, only PolygonContact, WorldContact and PolygonCircleContact are built, each from
						// ctorArgs[0]. Other types throw, and the catch leaves the slot null.
						if ( elementType.equals(PolygonContact.class) ) {
							newItems[i] = new PolygonContact(
									(ScreenAccess) ctorArgs[0]);
							
						} else if ( elementType.equals(WorldContact.class) ) {
							newItems[i] = new WorldContact(
									(ScreenAccess) ctorArgs[0]);
							
						} else if ( elementType.equals(PolygonCircleContact.class) ) {
							newItems[i] = new PolygonCircleContact(
									(ScreenAccess) ctorArgs[0]);
						
						} else {
							throw new IllegalArgumentException();
						}
						
					} else {

						// Without paramTypes, the no-argument constructor is used. A failure
						// prints the trace and leaves the slot null.
						newItems[i] = elementType.newInstance();
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
			
			items = newItems;
			count = items.length;
		}

		@Override
		public final void push(Object paramObject) {
			
			items[--top] = paramObject;
		}

		@Override
		public final Object pop() {
			if ( top >= count ) {
				
				// For example, with capacity 4, the fifth pop doubles the array to 8 and returns
				// items[4].
				ensureCapacity(count*2);
			}

			return items[top++];
		}
		
		private Object[] items;
		private int count;
		private int top = 0;
}
