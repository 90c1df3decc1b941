/*
 * Holds one row of the expandable side list: title and body text, an image resource id (0 until
 * set) and a selection flag.
 */
package tutorial.list.com.listtutorial.adapter

class LeftListItem(var title: String, var body: String) {

    var image: Int = 0
    var isSelected: Boolean = false

    override fun toString(): String {
        return "LeftListItem{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", image=" + image +
                ", isSelected=" + isSelected +
                '}'
    }
}
