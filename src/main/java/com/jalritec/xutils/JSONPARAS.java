/*
 * Fills objects from JSON by reflection. getView creates an instance with the no-arg constructor,
 * walks the JSON keys, matches each key to a field declared with the same name, and converts the
 * value according to the field type's simple name via MyType. List fields go through getViewsH and
 * getViews, array fields through inflateArray, and other types recurse into getView. Keys without
 * a matching field and values that fail to convert are skipped silently, leaving the field at its
 * constructor value.
 */
package com.jalritec.xutils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转换为对象类
 */
public final class JSONPARAS {
	
	private enum MyType {
		
		Long,Integer,Double,Boolean,String,
		Date,
		List,ArrayList,
		Default ;
		
		public static MyType getValue(String key) {
			
			MyType type ;
			
			try {
				type = MyType.valueOf(key);
			}
			catch (Exception e) {
				// Primitive names are mapped by this fallback, for example "int" to Integer. Any
				// other unknown name, such as "Map", becomes Default and is treated as a nested
				// object or array.
				type = ((key.equals("int")) ? Integer : (key.equals("long")) ? Long : (key.equals("double")) ? Double : (key.equals("boolean")) ? Boolean : Default);
			}
			
			return type ;
		}
	}
	
	private JSONPARAS() {
	}

	public static <T> T getView(Class<T> clzz, JSONObject jo)
			throws InstantiationException, IllegalAccessException {
		
		 // Exceptions from creating the instance propagate; everything after that is caught per
		 // field.
		 T result = clzz.newInstance();		

		Iterator<String> it = jo.keys();
		
		Object o = null;
		
		Field field;
		
		String name;
		
		Class<?> valueType;
		
		ParameterizedType pt;
		
		long val ;

		while (it.hasNext()) {
			name = it.next();
			try {
				// getDeclaredField sees only fields declared on clzz itself, not inherited ones.
				field = clzz.getDeclaredField(name);
			}catch(Exception e){
				continue;
			}

			valueType = field.getType();

			switch (MyType.getValue(valueType.getSimpleName())) {
			case Long:
				// Returns 0 for a missing or non-numeric value.
				o = jo.optLong(name);
				break;
			case Integer:
			case Boolean:
				// The raw JSON value is assigned as is; if it doesn't fit the field type,
				// field.set throws and the field is left unchanged.
				o = jo.opt(name);
				break;
			case Double:
				o = jo.opt(name);
				// Any Number becomes a Double, so an integral JSON value such as 3 can fill a
				// double field.
				if (o instanceof Number)
					o = ((Number) o).doubleValue();
				break;
			case String:
				o = jo.optString(name);
				break;
			case Date:
				// A non-zero number is read as epoch milliseconds; 0 or a non-numeric value falls
				// back to parsing yyyy-MM-dd text, and a parse failure gives null, which is
				// skipped below.
				val = jo.optLong(name);
				if (0L==val)
					o = DateDifferent.coverStringToDate(jo.optString(name));
				else
					o = DateDifferent.getDateAsGMT8(val);
				break;
			case List:
			case ArrayList:
				// The element type comes from the field's generic signature, for example Item in
				// List<Item>.
				pt = (ParameterizedType) field.getGenericType();
				try {
					o = getViewsH(pt, jo.getJSONArray(name));
				} catch (Exception e) {
					continue;
				}
				break;
			case Default:
				if (valueType.isArray()) {
					Class<?> componentType = valueType.getComponentType();
					try {
						JSONArray jr = jo.getJSONArray(name);
						Object value = inflateArray(componentType, jr);
						field.setAccessible(true);
						field.set(result, value);
					} catch (Exception e) {
					}
					// Arrays are assigned inside the block, so the loop continues to skip the
					// shared assignment below.
					continue;
				}else{
					try{
						o = getView(valueType, jo.getJSONObject(name));
					}catch(Exception e){
						continue;
					}
				}
				break;
			}

			// JSON null and failed conversions leave the field untouched.
			if (o == null || o == JSONObject.NULL)
				continue;

			try {
				field.setAccessible(true);
				field.set(result, o);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Component types other than the five listed leave every element at its default, null or zero.
	 */
	private static Object inflateArray(Class<?> componentType, JSONArray jr) {
		int length = jr.length();
		Object value = Array.newInstance(componentType, length);
		switch (MyType.getValue(componentType.getSimpleName())) {
		case Long:
			for (int i = 0; i < length; i++) {
				Array.set(value, i, jr.optLong(i));
			}
			break;
		case Integer:
			for (int i = 0; i < length; i++) {
				Array.set(value, i, jr.optInt(i));
			}
			break;
		case Double:
			for (int i = 0; i < length; i++) {
				Array.set(value, i, jr.optDouble(i));
			}
			break;
		case Boolean:
			for (int i = 0; i < length; i++) {
				Array.set(value, i, jr.optBoolean(i));
			}
			break;
		case String:
			for (int i = 0; i < length; i++) {
				Array.set(value, i, jr.optString(i));
			}
			break;
		}
		return value;
	}

	public static Object getViewsH(ParameterizedType pt, JSONArray jr)
			throws InstantiationException, IllegalAccessException {
		Type t = pt.getActualTypeArguments()[0];
		
		List result ;

		// For a nested list such as List<List<Item>>, each inner JSON array is converted
		// recursively. An element that is not an array throws and is skipped.
		if (!(t instanceof ParameterizedType)) {
			result = getViews((Class) t, jr);
		}
		else {
			
			result = new ArrayList();

			ParameterizedType pt1 = (ParameterizedType) t;

			int length = jr.length();
			for (int i = 0; i < length; i++) {
				try {
					result.add(getViewsH(pt1, jr.optJSONArray(i)));
				} catch (Exception e) {
					continue;
				}
			}
		}
		return result;
	}

	public static <T> List<T> getViews(Class<T> clzz, JSONArray jr)
			throws InstantiationException, IllegalAccessException {
		int length = jr.length();
		// An empty array returns null rather than an empty list, so getView leaves that field
		// unset.
		if (length <= 0)
			return null;

		List<T> result = new ArrayList<T>();

		Object object = null;

		switch (MyType.getValue(clzz.getSimpleName())) {
			case Long:
				for (int i = 0; i < length; i++) {
					object = jr.optLong(i);
					if (object == null || object == JSONObject.NULL)
						continue;
					result.add(clzz.cast(object));
				}
				break;
			case Integer:
				for (int i = 0; i < length; i++) {
					object = jr.optInt(i);
					if (object == null || object == JSONObject.NULL)
						continue;
					result.add(clzz.cast(object));
				}
				break;
			case Double:
				for (int i = 0; i < length; i++) {
					object = jr.optDouble(i);
					if (object == null || object == JSONObject.NULL)
						continue;
					result.add(clzz.cast(object));
				}
				break;
			case Boolean:
				for (int i = 0; i < length; i++) {
					object = jr.optBoolean(i);
					if (object == null || object == JSONObject.NULL)
						continue;
					result.add(clzz.cast(object));
				}
				break;
			case String:
				for (int i = 0; i < length; i++) {
					object = jr.optString(i);
					if (object == null || object == JSONObject.NULL)
						continue;
					result.add(clzz.cast(object));
				}
				break;
			case Default:
					for(int i=0;i<length;i++){
						try{
							// Elements that are not JSON objects are skipped; reflection
							// exceptions from getView propagate.
							result.add(getView(clzz,jr.getJSONObject(i)));
						}catch(JSONException e){
						}
					}
				break;
		}
		return result;
	}
}
