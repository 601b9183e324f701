package androidx.databinding;

/**
 * The data binding compiler writes this interface with a getter for each class that holds instance
 * binding adapters. This app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
