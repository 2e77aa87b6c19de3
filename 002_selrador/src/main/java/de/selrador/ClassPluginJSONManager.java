/*
 * Saves an object's field values to a JSON text file and loads them back into the same object
 * through reflection. update drives the round trip. createJSONObject walks the object's declared
 * fields into a JSONObject, and parseOutput breaks that compact JSON into indented lines.
 * writeJSON writes the text with a date line, but only when the file does not exist yet.
 * loadJSONString then reads the JSON part back, and reload copies each matching value onto the
 * object's fields, descending into nested objects and arrays. Field names in banList are left out
 * of the written JSON, and deap is shared by the serializing calls for their debug output.
 */
package de.selrador;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassPluginJSONManager {

    /**
     * Names of fields that FieldToJSONObject leaves out at every nesting level, matched by exact
     * field name whatever the class. reload does not consult this list, so a banned field whose
     * key is present in the file is still loaded.
     */
    private final List<String> banList;

    /**
     * @return the banList
     */
    public List<String> getBanList() {
        // Returns the list itself, so names the caller adds take effect on the next
        // createJSONObject or update call.
        return banList;
    }

    public ClassPluginJSONManager() {
        // Starts empty, so every field is eligible for output until names are added.
        banList = new ArrayList<>();
    }

    /**
     * Turns the single-line JSON from JSONObject.toString into multi-line text with tab
     * indentation for the file. Each replaceAll works on the output of the previous one, so their
     * order matters. The layout is cosmetic for reading back: loadJSONString removes all tabs,
     * joins the lines again and starts at the first line that begins with {.
     */
    static String parseOutput(String jsonString) {
        String result = "";
        int tabCound = 0;
        String tab = "\t";

        // The first step moves the outer braces onto their own lines. Its .+ needs at least one
        // character between them, so an empty object {} is left as it is. The last step folds
        // whitespace-only lines that follow a line into a single line break.
        result = jsonString
            .replaceAll("^(\\{)(.+)(})", "$1\n$2\n$3")
            .replaceAll("([\\}\\]]\\},)", "$1\n")
            .replaceAll("(\\\"[^\\\"]*\\\"\\s?:\\s?\\{)(\\\"[^\\\"]*\\\"\\s?:\\s?\\{.*)(},)|(\\\"[^\\\"]*\\\"\\s?:\\s?\\{)([^\\}]*)(},)|(\\\"[^\\\"]*\\\"\\s?:\\s?[^\\n]*)|(.*)", 
                       "$8\t$1\n\t\t$2\n\t$3\n\t$4\n\t\t$5\n\t$6$7")
            .replaceAll("(\\\"[^\\\"]*\\\"\\s?:\\s?\\{\\\"[^\\}]*,?\\}?,?)|(\\\"[^\\\"]*\\\"\\s?:\\s?[^\\{][^\\{\\]]*)(\\],|,)", 
                       "$1$2$3\n\t\t")
            .replaceAll("(\\\"[^\\\"]*\\\"\\s?:\\s?\\{)([^\\n\\}]+)(},?)",
                       "$1\n\t\t\t$2\n\t\t$3")
            .replaceAll("(\\\"[^\\\"]*\\\"\\s?:\\s?)(\\\"[^\\\"]*\\\")(,?)", 
                       "$1$2$3\n\t\t\t")
            .replaceAll("(.*)\\s*\\n", "$1\n");

        return result;

    }

    /**
     * Reset to -1 by each createJSONObject overload and raised by one on every FieldToJSONObject
     * call, nested ones included. The first object therefore prints 0 and each object visited
     * after it a higher number. It is read only by the debug output.
     */
    AtomicInteger deap = new AtomicInteger(-1);

    /**
     * Serializes obj without debug output. Resetting deap first makes the debug numbering start at
     * 0 for every top-level call.
     */
    public JSONObject createJSONObject(Object obj) {
        deap.set(-1);
        return FieldToJSONObject(obj, false);
    }

    /**
     * Same as the one-argument form. With DEBUG set, each visited field and array element is
     * printed to standard output.
     */
    public JSONObject createJSONObject(Object obj, boolean DEBUG) {
        deap.set(-1);
        return FieldToJSONObject(obj, DEBUG);
    }

    /**
     * Builds a JSONObject from the declared fields of the object's runtime class, static ones
     * included, but not fields inherited from superclasses. A field produces a key only when it
     * has data. Null values, empty arrays, empty HashMaps or LinkedLists, and nested objects that
     * yield an empty JSONObject are all left out.
     */
    private JSONObject FieldToJSONObject(Object object, boolean DEBUG) {

        JSONObject result = new JSONObject();

        deap.set(deap.get() + 1);

        // getDeclaredFields returns fields in no particular order, so the key order of the output
        // does not follow the source order.
        Arrays.asList(object.getClass().getDeclaredFields()).forEach((Field field) -> {
            if (DEBUG) {
                System.out.println("FieldToJSONObject[" + deap.get() + "]: " + field.getName() + "\t" + field.getDeclaringClass().getSimpleName());
            }
            field.setAccessible(true);
            Object fieldObject;
            try {
                fieldObject = field.get(object);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // A failed read stores the exception as the value. Exception classes are
                // top-level, so it falls through to the last branch and produces no key.
                fieldObject = e;
            }
            // Only shown in the debug output; it does not decide whether a key is written.
            boolean findData = false;
            // A banned name is skipped whatever its value, also inside nested objects, because
            // every recursive call checks the same list.
            if (banList.indexOf(field.getName()) < 0) {

                if (fieldObject != null) {
                    if (fieldObject.getClass().isArray()) {

                        // An empty array, like a null one, produces no key.
                        if (Array.getLength(fieldObject) > 0) {
                            if (DEBUG) {
                                System.out.println("Index: " + Array.getLength(fieldObject) + " ");
                            }
                            JSONArray ja = new JSONArray();
                            int aCound = 0;
                            // Null elements are skipped without a placeholder, so positions shift.
                            // {"a", null, "b"} is written as ["a","b"], and reload later builds an
                            // array of length 2 from it.
                            for (int i = 0; i < Array.getLength(fieldObject); i++) {
                                if (DEBUG) {
                                    System.out.print("<Index[" + i + "] ");
                                }
                                if (Array.get(fieldObject, i) != null) {

                                    if (DEBUG) {
                                        System.out.print(Array.get(fieldObject, i).getClass());
                                    }

                                    if (DEBUG) {
                                        System.out.println("  >" + Array.get(fieldObject, i));
                                    }

                                    // Strings go in as they are. For a primitive array every
                                    // element comes boxed from Array.get and is taken as is. Among
                                    // object arrays only Integer and Boolean elements are taken
                                    // directly; Long or Double elements fall to the recursive
                                    // branch instead.
                                    if (Array.get(fieldObject, i).getClass().equals(String.class)) {
                                        findData = true;
                                        ja.put(Array.get(fieldObject, i));

                                    } else if (fieldObject.getClass().getComponentType().isPrimitive() || Array.get(fieldObject, i).getClass().equals(Integer.class) || Array.get(fieldObject, i).getClass().equals(Boolean.class)) {

                                        findData = true;
                                        ja.put(Array.get(fieldObject, i));

                                    } else {
                                        if (DEBUG) {
                                            System.out.println(">>" + Array.get(fieldObject, i));
                                        }
                                        findData = true;
                                        // Other elements are serialized recursively and added only
                                        // when they produced at least one key, which also shifts
                                        // the positions of later elements.
                                        JSONObject res = FieldToJSONObject(Array.get(fieldObject, i), DEBUG);
                                        if (res.length() > 0) {
                                            ja.put(res);
                                        }

                                    }
                                    aCound++;
                                } else {
                                    if (DEBUG) {
                                        System.out.println(" NULL");
                                    }
                                }

                            }

                            // The key is written only when at least one element survived, so an
                            // array holding only nulls produces no key.
                            if (ja.length() > 0) {

                                result.put(field.getName(), ja);
                                findData = true;

                            }

                        }

                    } else {

                        // The class must be exactly HashMap or LinkedList. Subclasses such as
                        // LinkedHashMap and other collections such as ArrayList reach the last
                        // branch, where their top-level class gives no key.
                        if (fieldObject.getClass() == HashMap.class) {

                            if (DEBUG) {
                                System.out.println(">HashMap> Size " + ((HashMap) fieldObject).size());
                            }

                            // An empty map gives no key, so on reload the field keeps the map the
                            // object already holds.
                            if (((HashMap) fieldObject).size() > 0) {
                                findData = true;
                                // The map is put as it is. Its entries are not passed through
                                // FieldToJSONObject, so their values are written by JSONObject's
                                // own rules.
                                result.put(field.getName(), fieldObject);
                            } else {
                                findData = false;
                            }

                            if (DEBUG) {
                                System.out.println(field.getName() + "=>" + findData + ">" + fieldObject + " >h> " + fieldObject.getClass() + "\t" + fieldObject.getClass().isPrimitive());
                            }

                        } else if (fieldObject.getClass() == LinkedList.class) {

                            if (DEBUG) {
                                System.out.println(">LinkedList> Size " + ((LinkedList) fieldObject).size());
                            }

                            if (((LinkedList) fieldObject).size() > 0) {
                                findData = true;
                                // As with the map, the list's elements are not passed through this
                                // method.
                                result.put(field.getName(), fieldObject);
                            } else {
                                findData = false;
                            }

                            if (DEBUG) {
                                System.out.println(field.getName() + "=>" + findData + ">" + fieldObject + " >L> " + fieldObject.getClass() + "\t" + fieldObject.getClass().isPrimitive());
                            }
                        } else if (fieldObject.getClass().isPrimitive() || fieldObject.getClass().equals(String.class) || fieldObject.getClass().equals(Integer.class) || fieldObject.getClass().equals(Boolean.class)) {

                            // A value read through reflection is boxed, so isPrimitive on its
                            // class is never true here. Only String, Integer and Boolean values
                            // get a key, and a Long, Double or Character field is not written.
                            if (DEBUG) {
                                System.out.println(field.getName() + "=>" + findData + ">" + fieldObject + " >-> " + fieldObject.getClass());
                            }

                            if (!field.getName().startsWith("this")) {
                                result.put(field.getName(), fieldObject);
                            }
                        } else {

                            if (DEBUG) {
                                System.out.println(field.getName() + "=>" + findData + ">" + fieldObject + " >?> " + fieldObject.getClass());
                            }

                            if (DEBUG) {
                                System.out.println("\tMember[" + fieldObject.getClass().isMemberClass() + "] Enclosing[" + fieldObject.getClass().getEnclosingClass() + "] =" + fieldObject.getClass().asSubclass(fieldObject.getClass()) + " ");
                            }
                            if (DEBUG) {
                                System.out.println("\tDeclaring[" + fieldObject.getClass().getDeclaringClass() + "] GenericInterfaces[" + Arrays.toString(fieldObject.getClass().getGenericInterfaces()) + "] Interfaces" + Arrays.toString(fieldObject.getClass().getInterfaces()) + " ");

                            }

                            // Other objects are descended into only when their class is nested or
                            // a member class. Top-level types such as Long, Double or Date produce
                            // no key, nor does the synthetic reference of an inner class to its
                            // enclosing instance.
                            if (!field.isSynthetic() && (fieldObject.getClass().getEnclosingClass() != null || fieldObject.getClass().isMemberClass())) {

                                // An empty nested result gives no key. A nested object whose
                                // fields are all null or of unwritten types is therefore absent
                                // from the file, and reload keeps its current value.
                                JSONObject res = FieldToJSONObject(fieldObject, DEBUG);
                                if (res.length() > 0) {
                                    result.put(field.getName(), res);
                                }

                            }
                        }
                    }
                } else if (DEBUG) {
                    System.out.println(">" + findData + ">|" + field.getName());
                }

            }

        }
        );

        return result;
    }

    /**
     * Creates or truncates fileTarget and writes the current date as the first line, then the JSON
     * text, in UTF-8. The date line does not begin with {, so loadJSONString skips it. Errors are
     * logged and printed to standard error but not passed to the caller, so a failed write only
     * shows up when the file is read back.
     */
    private void writeJSON(String fileTarget, String JsonString) {

        File file = new File(fileTarget);

        try (OutputStreamWriter fstream = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {

            Date datum = new Date(System.currentTimeMillis());

            fstream.append(datum.toString() + "\n");

            fstream.append(JsonString);
            fstream.flush();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
        } catch (IOException ex) {
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
        }

    }

    /**
     * Reads fileTarget as UTF-8 and joins, without line breaks, every line from the first one that
     * begins with { to the end of the file. Lines before it, such as the date line from writeJSON,
     * are dropped. If the file is missing or has no such line, the result is the empty string.
     */
    private String loadJSONString(String fileTarget) {
        String result = "";
        boolean dataIn = false;
        File file = new File(fileTarget);

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("{")) {
                    dataIn = true;
                }

                if (dataIn) {
                    result += line;
                }
            }

        } catch (FileNotFoundException ex) {
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
        } catch (IOException ex) {
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex.getMessage());
        }

        // A line of two tabs followed by "port" : 8080, plus a trailing space ends up as "port":
        // 8080, here. The space before the colon and the one after the comma go, while the one
        // after the colon stays.
        return result.replace("\t", "").replace("\" :", "\":").replace(", ", ",");

    }

    public Object reload(Object config, JSONObject loadConfig) {
        // Same as the three-argument form without debug output.
        return reload(config, loadConfig, false);
    }

    /**
     * Eine Methode zum Laden und Aufbauen von Klassen Objekten und deren Felder
     * oder Unterklassen.
     * <p>
     * Diese Methode durchsucht die Felder eines gegebenen Konfigurationsobjekts
     * und extrahiert entsprechende Werte aus einem JSONObject. Sie ist in der
     * Lage, mit verschiedenen Typen von Feldern umzugehen, einschließlich
     * primitiver Typen, Strings, Integers, Booleans und komplexer Objekte. Die
     * Methode kann auch rekursiv sein, um mit Unterobjekten umzugehen.
     * </p>
     *
     * @param config Das Konfigurationsobjekt, dessen Felder überprüft und
     * aktualisiert werden sollen.
     * @param loadConfig Ein JSONObject, das die Werte enthält, die in die
     * Felder des Konfigurationsobjekts geladen werden sollen.
     * @param DEBUG Ein boolescher Wert, der angibt, ob Debug-Informationen
     * ausgegeben werden sollen.
     * @return Das aktualisierte Konfigurationsobjekt.
     */
    public Object reload(Object config, JSONObject loadConfig, boolean DEBUG) {
        if (DEBUG) {
            System.out.println("");
        }
        // Die Klasse des Konfigurationsobjekts abrufen
        Class<?> configClass = config.getClass();
        // Feld-Array von der Konfigurationsobjektklasse abrufen
        Field[] fields = configClass.getDeclaredFields();

        // One try covers every field. The first exception ends the loop and is logged, and the
        // partly updated config is still returned. Exceptions from convertValue are caught at the
        // field instead.
        try {
            // Über die Felder des Konfigurationsobjekts iterieren
            for (Field field : fields) {
                // Den Feldnamen abrufen
                String fieldName = field.getName();

                // Den Wert aus dem JSONObjekt mit dem Feldnamen abrufen
                Object value = loadConfig.opt(fieldName);

                if (DEBUG) {
                    System.out.println("FildName[" + fieldName + "] ");
                }
                // opt returns null for absent keys, so fields missing from the file keep their
                // current values, and a file only needs the keys it overrides. Constants (static
                // final) keep their values too.
                if (value != null && !(Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))) {

                    if (DEBUG) {
                        System.out.println("FildName[" + fieldName + "] Value[" + value
                                           + "] \n\t" + value.getClass());
                    }
                    // Sicherstellen, dass das Feld zugänglich ist (auch wenn es privat ist)
                    field.setAccessible(true);

                    // A JSON object is applied to the object the field already holds, so it is
                    // changed in place rather than replaced. Keys missing from the JSON leave that
                    // object's fields as they are; maps and arrays are handled differently below.
                    if (value instanceof JSONObject) {
                        // Wenn der Wert ein JSONObject ist, handelt es sich um ein verschachteltes Objekt
                        // Den bestehenden Wert des Feldes abrufen; wenn er null ist, eine neue Instanz des Feldtyps erstellen
                        Object subConfig = field.get(config);
                        // A missing sub-object is created through the type's public no-argument
                        // constructor. Without one, the exception is logged, the field stays null
                        // and its entry in the file is skipped. An abstract type throws
                        // InstantiationException, which ends the load at the outer catch.
                        if (subConfig == null) {
                            // Debug-Informationen ausgeben, wenn das Feld null ist

                            if (DEBUG) {
                                System.out.println("SubConfig = NULL\t" + fieldName + "\t" + field.getType());
                            }
                            if (DEBUG) {
                                System.out.println("SubConfig = \t" + field.getDeclaringClass() + "\t" + field.getType().getDeclaredConstructors()[0].getDeclaringClass());
                            }
                            try {
                                // Den öffentlichen Standardkonstruktor abrufen und eine neue Instanz erstellen
                                subConfig = field.getType().getConstructor().newInstance();
                            } catch (NoSuchMethodException ex) {
                                Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (InvocationTargetException ex) {
                                Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            if (subConfig == null) {
                                continue;
                            }
                        }

                        if (DEBUG) {
                            System.out.println("[ " + subConfig + "  ");
                        }
                        // Den Wert des Unterobjekts mittels Rekursion aktualisieren
                        Object reloadedSubConfig = reload(subConfig, (JSONObject) value);
                        // When the held object is exactly a HashMap, reload has returned that same
                        // map. The field is then replaced by a new LinkedHashMap built from the
                        // JSON entries instead.
                        if (reloadedSubConfig.getClass() == HashMap.class || reloadedSubConfig.getClass() == Map.class) {
                            if (DEBUG) {
                                System.out.println("[h: " + reloadedSubConfig + "  " + reloadedSubConfig.getClass());
                            }
                            if (DEBUG) {
                                System.out.println("[h: " + value + "  " + value.getClass());
                            }

                            if (DEBUG) {
                                System.out.println("[ht: " + field + " - " + field.getAnnotatedType());
                            }
                            if (DEBUG) {
                                System.out.println("[ht: " + field + " - " + Arrays.toString(field.getAnnotations()));
                            }
                            if (DEBUG) {
                                System.out.println("[ht: " + field + " - " + Arrays.toString(field.getDeclaredAnnotations()));
                            }

                            // Entries are ordered numerically when both keys parse as int,
                            // otherwise by string comparison: keys "10", "2", "9" come out 2, 9,
                            // 10. Values come from toMap, so nested JSON objects and arrays become
                            // plain Maps and Lists, not config objects.
                            LinkedHashMap<String, Object> sortiert = ((JSONObject) value).toMap().entrySet()
                                .stream().sorted((o1, o2) -> {
                                int result;

                                try {
                                    Integer.parseInt(o1.getKey());
                                    result = Integer.valueOf(o1.getKey()).compareTo(Integer.valueOf(o2.getKey()));
                                } catch (NumberFormatException ex) {
                                    result = o1.getKey().compareTo(o2.getKey());
                                }

                                return result;

                            }).collect(
                                Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (z1, z2) -> z1, LinkedHashMap::new
                                                 ));

                            // A LinkedHashMap is also a HashMap, so this fits a field declared as
                            // HashMap or Map.
                            field.set(config, sortiert);

                        } else {
                            // An array has no declared fields, so reload returns it unchanged.
                            // Each non-null element is then reloaded with the same JSON object, so
                            // every element gets the same values: with {"level":3}, each element's
                            // level becomes 3. Null elements stay null.
                            if (reloadedSubConfig.getClass().isArray()) {
                                Object objArray = reloadedSubConfig;

                                int arrayLength = Array.getLength(objArray);
                                Class<?> componentType = field.getType().getComponentType();
                                Object newArray = Array.newInstance(componentType, arrayLength);
                                if (DEBUG) {
                                    System.out.println("->" + componentType);
                                }
                                for (int i = 0; i < arrayLength; i++) {
                                    Object element = Array.get(objArray, i);

                                    Array.set(newArray, i, element == null ? null : reload(element, (JSONObject) value));
                                }
                                field.set(config, newArray);
                            } else {
                                if (DEBUG) {
                                    System.out.println("[: " + reloadedSubConfig + "  " + reloadedSubConfig.getClass().isArray());
                                }
                                // This is the object the field already held, or the new instance
                                // created above; for the new instance this write is what stores
                                // it.
                                field.set(config, reloadedSubConfig);
                            }
                        }

                        //  Wenn das Feld ein Array ist
                        // und der Wert ein JSONArray ist, alles korrigieren
                    } else if (value instanceof JSONArray && field.getType().isArray()) {
                        // The new array takes its length from the JSON and replaces the field's
                        // array. Numbers are converted to the primitive type, a char is the first
                        // letter of its string; booleans and ints must already have that boxed type.
                        JSONArray jsonArray = (JSONArray) value;
                        int arrayLength = jsonArray.length();
                        Class<?> componentType = field.getType().getComponentType();
                        Object newArray = Array.newInstance(componentType, arrayLength);
                        for (int i = 0; i < arrayLength; i++) {
                            Object element = jsonArray.get(i);
                            // Elemente in das neue Array konvertieren und setzen, basierend auf dem Komponententyp
                            if (componentType.isPrimitive()) {
                                if (componentType == boolean.class) {
                                    Array.setBoolean(newArray, i, (Boolean) element);
                                } else if (componentType == byte.class) {
                                    Array.setByte(newArray, i, ((Number) element).byteValue());
                                } else if (componentType == char.class) {
                                    Array.setChar(newArray, i, element.toString().charAt(0));
                                } else if (componentType == short.class) {
                                    Array.setShort(newArray, i, ((Number) element).shortValue());
                                } else if (componentType == int.class) {
                                    Array.setInt(newArray, i, (Integer) element);
                                } else if (componentType == long.class) {
                                    Array.setLong(newArray, i, ((Number) element).longValue());
                                } else if (componentType == float.class) {
                                    Array.setFloat(newArray, i, ((Number) element).floatValue());
                                } else if (componentType == double.class) {
                                    Array.setDouble(newArray, i, ((Number) element).doubleValue());
                                }
                            } else if (componentType == String.class) {
                                // An element of another type, such as a number in a String[],
                                // makes Array.set throw IllegalArgumentException, which the outer
                                // catch takes, ending the load.
                                Array.set(newArray, i, element);
                            } else if (componentType == Integer.class) {
                                Array.set(newArray, i, (Integer) element);
                            } else if (componentType == Boolean.class) {
                                Array.set(newArray, i, (Boolean) element);
                            } else {
                                // Das Element ist wahrscheinlich ein komplexes Objekt, rekursiv neu laden

                                Object reloadedElement = null;

                                // Elements are reloaded into the objects the field already holds,
                                // matched by position, so the field needs an existing non-empty
                                // array. When the component type's first declared field is a
                                // HashMap or Map, a JSON array longer than the existing one stops
                                // with an Error. For other types, positions past the existing
                                // length get a new element, made through the type's public
                                // no-argument constructor. The component type must declare at
                                // least one field.
                                if (componentType.getDeclaredFields()[0].getType() == HashMap.class || componentType.getDeclaredFields()[0].getType() == Map.class) {
                                    if (i >= Array.getLength(field.get(config))) {
                                        throw new Error("Array Überlauf\n"
                                                        + "ein in der Datenstrucktur Enthaltenes Arra kann nur " + Array.getLength(field.get(config)) + ". Datensätze enthalten.");
                                    } else {
                                        reloadedElement = reload(Array.get(field.get(config), i), (JSONObject) element);
                                    }
                                } else {
                                    if (DEBUG) {
                                        System.out.println("(" + i + ":  ?Type? " + componentType);
                                    }
                                    if (DEBUG) {
                                        System.out.println("\t" + Array.getLength(field.get(config)));
                                    }
                                    if (DEBUG) {
                                        System.out.println("\t" + ((JSONObject) element).toString());
                                    }
                                    if (i >= Array.getLength(field.get(config))) {

                                        if (DEBUG) {
                                            System.out.println("\t" + Array.get(field.get(config), 0) + ":  ? " + Array.get(field.get(config), 0).toString());
                                        }
                                        // A new element starts from its constructor defaults and
                                        // takes only the keys this JSON element carries.
                                        reloadedElement = reload(componentType.newInstance(), (JSONObject) element);
                                    } else {
                                        if (DEBUG) {
                                            System.out.println("\t" + Array.get(field.get(config), i) + ":  ? " + Array.get(field.get(config), i).toString());
                                        }
                                        reloadedElement = reload(Array.get(field.get(config), i), (JSONObject) element);
                                    }

                                }

                                if (reloadedElement.getClass() == HashMap.class) {
                                    Array.set(newArray, i, reloadedElement);
                                } else {
                                    Array.set(newArray, i, reloadedElement);
                                }

                            }
                        }
                        // Das Array im Konfigurationsobjekt setzen
                        field.set(config, newArray);

                    } else if (!field.getType().isPrimitive() && !field.getType().equals(String.class) && !field.getType().equals(Integer.class) && !field.getType().equals(Boolean.class)) {
                        // Reached for any other field type when the value is not a JSON object, or
                        // is a JSON array while the field is not an array, as for a Long, Double
                        // or List field. Apart from the printed message and debug output nothing
                        // is done, so such a field keeps its value.
                        System.err.println("Unsupported field type: ");
                        // Bestehendes Objekt der Feld anziehen
                        Object subConfig = field.get(config);
                        if (subConfig == null) {
                            // Debug-Informationen ausgeben, wenn das Feld null ist

                            if (DEBUG) {
                                System.out.println("subConfig: " + "NULL");
                            }
                        }

                        if (DEBUG && subConfig != null) {
                            System.out.println("sub: " + subConfig + "\t" + subConfig.getClass().getName() + "\t" + subConfig.getClass());
                        }
                        if (DEBUG && subConfig != null) {
                            Arrays.asList(subConfig.getClass().getDeclaredFields()).forEach(t -> {
                                try {
                                    t.setAccessible(true);

                                    if (DEBUG) {
                                        System.out.println("\t" + t + "\t" + t.getName() + "\t" + t.get(subConfig));
                                    }
                                } catch (IllegalArgumentException ex) {
                                    Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (IllegalAccessException ex) {
                                    Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            });
                        }

                        if (DEBUG) {
                            loadConfig.toMap().forEach((t, u) -> {
                                System.out.println("\t" + t + " >>>" + u.getClass());

                            });
                        }

                        if (DEBUG) {

                            System.out.println("LoadConfig: " + loadConfig.get(fieldName).toString() + "\t" + loadConfig.get(fieldName).getClass());

                        }

                        if (DEBUG) {
                            System.out.println("config: " + config.getClass().getName());
                        }

                        if (DEBUG) {
                            System.out.println("value: " + value + "\t" + value.getClass().getName());
                        }

                        if (DEBUG && value instanceof JSONObject) {
                            ((JSONObject) value).toMap().forEach((t, u) -> {
                                System.out.println("\t" + t + " >>>" + u.getClass());

                            });
                        }

                    } else {
                        // Der Wert ist ein primitiver Typ oder ein String, direkt konvertieren und setzen
                        Class<?> fieldType = field.getType();

                        if (DEBUG) {
                            System.out.println("{:" + fieldName + "-" + value + " - " + fieldType);
                        }
                        // Reached for primitive, String, Integer and Boolean fields. A value that
                        // can't be converted is logged and the field keeps its current value.
                        Object convertedValue;
                        try {
                            // A JSON 3.7 for an int field gives Integer.valueOf("3.7"), whose
                            // NumberFormatException is an IllegalArgumentException and is caught
                            // below. A short, byte or char field gets the unsupported-type
                            // exception from convertValue and is skipped the same way.
                            convertedValue = convertValue(value, fieldType);
                        } catch (IllegalArgumentException ex) {
                            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
                            continue;
                        }
                        field.set(config, convertedValue);
                    }
                }
            }

        } catch (IllegalArgumentException ex) {
            // Behandlung von Argumentausnahmefehlern
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex);
        } catch (IllegalAccessException ex) {
            // Behandlung von Zugriffsausnahmefehlern
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex);
        } catch (InstantiationException ex) {
            // Behandlung von Instanzierungsausnahmefehlern
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex);
        } catch (SecurityException ex) {
            // Behandlung von Sicherheitsausnahmefehlern
            Logger.getLogger(ClassPluginJSONManager.class.getName()).log(Level.SEVERE, null, ex);
            System.err.println("" + ex);
        }

        // Das aktualisierte Konfigurationsobjekt zurückgeben
        return config;
    }

    /**
     * Converts by parsing the value's text, so a JSON string "42" fills an int field just as the
     * number 42 does, and a number fills a String field as its text. A boolean is true only for
     * the text true in any letter case; "yes" or 1 gives false. Types not listed, including short,
     * byte and char, throw IllegalArgumentException.
     */
    private Object convertValue(Object value, Class<?> fieldType) {
        if (fieldType.equals(String.class)) {
            return value.toString();
        } else if (fieldType.equals(int.class) || fieldType.equals(Integer.class)) {
            return Integer.valueOf(value.toString());
        } else if (fieldType.equals(long.class) || fieldType.equals(Long.class)) {
            return Long.valueOf(value.toString());
        } else if (fieldType.equals(float.class) || fieldType.equals(Float.class)) {
            return Float.valueOf(value.toString());
        } else if (fieldType.equals(double.class) || fieldType.equals(Double.class)) {
            return Double.valueOf(value.toString());
        } else if (fieldType.equals(boolean.class) || fieldType.equals(Boolean.class)) {
            return Boolean.valueOf(value.toString());
        } else if (fieldType.isArray()) {
            // Each element is converted recursively with the component type. A value that is not a
            // JSONArray throws ClassCastException.
            JSONArray jsonArray = (JSONArray) value;
            int length = jsonArray.length();
            Class<?> componentType = fieldType.getComponentType();
            Object array = Array.newInstance(componentType, length);
            for (int i = 0; i < length; i++) {
                Array.set(array, i, convertValue(jsonArray.get(i), componentType));
            }
            return array;
        } else {
            throw new IllegalArgumentException("Unsupported field type: " + fieldType.getName());
        }
    }

    /**
     * Reads a declared field of the object's runtime class by name, private ones included;
     * inherited fields are not found. Any failure prints the stack trace and returns null, which
     * cannot be told apart from a field whose value is null.
     */
    private static Object getFieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a declared field of the object's runtime class by name. Any failure, such as an
     * unknown name or a value of the wrong type, is printed and otherwise ignored.
     */
    private static void setFieldValue(Object object, String fieldName, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument form without debug output.
     */
    public Object update(Object config, String configFile) {
        return update(config, configFile, false);
    }

    /**
     * Loads configFile into config and returns that same object, updated in place. When the file
     * does not exist it is first created from config's current values. An existing file is never
     * rewritten, so keys it lacks simply keep the values the object already has. A file that is
     * empty or not valid JSON makes the JSONObject constructor throw, and that exception is not
     * caught here.
     */
    public Object update(Object config, String configFile, boolean DEBUG) {

        // The JSON is built even when the file exists; in that case it is only used for debug
        // output.
        JSONObject finalData = createJSONObject(config, DEBUG);

        if (DEBUG) {
            System.out.println("finalData " + finalData);
        }

        String finalDataParse = parseOutput(finalData.toString());

        if (DEBUG) {
            System.out.println("finalDataParse:> " + finalDataParse);
        }

        if (!new File(configFile).exists()) {
            writeJSON(configFile, finalDataParse);
        }

        // Reading back right after writing sends a newly created file through the same parsing
        // path as an existing one, so the formatted text from parseOutput must parse.
        String loadJSON = loadJSONString(configFile);

        if (DEBUG) {
            System.out.println("" + loadJSON);
        }

        JSONObject loadConfig = new JSONObject(loadJSON);

        // Progress text is printed whether or not DEBUG is set.
        System.out.print("Config Reload ...");
        Object configReload = reload(config, loadConfig, DEBUG);
        if (DEBUG) {
            System.out.println("Config reloaded: " + configReload.toString());
        }
        if (DEBUG) {
            System.out.println("Config reloaded: " + configReload.getClass());
        }
        System.out.println(" Done");
        System.out.println("");
        return configReload;
    }
}
