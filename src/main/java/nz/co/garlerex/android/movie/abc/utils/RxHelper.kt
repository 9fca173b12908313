/*
 * Bridges data-binding property observables and jdeferred promises into RxJava Observables, and
 * adapts a Kotlin lambda for Observable.zip. Property changes are relayed through a PublishSubject
 * whose change callback is removed once no observers remain.
 */
package nz.co.garlerex.android.movie.abc.utils

import org.jdeferred.AlwaysCallback
import org.jdeferred.DoneCallback
import org.jdeferred.FailCallback
import org.jdeferred.Promise

import io.reactivex.Observable
import io.reactivex.ObservableSource
import android.databinding.Observable.OnPropertyChangedCallback
import android.databinding.Observable as PropertyObservable
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Function3

/**
 * Emits the receiver itself on every property change.
 */
fun PropertyObservable.toRx() = toRx(this)

fun <T : Any> PropertyObservable.toRx(o: T): Observable<T> {
    val subject = PublishSubject.create<T>()
    val listener = object : OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: PropertyObservable, propertyId: Int) {
            // Emits the same o whichever property changed, and emits nothing before the first
            // change.
            subject.onNext(o)
        }
    }
    this.addOnPropertyChangedCallback(listener)

    // Stop listening once nobody observes the subject any more
    return subject.doFinally {
        // doFinally runs per subscriber on dispose or termination, so the callback stays
        // registered while another subscriber remains.
        if (!subject.hasObservers()) {
            this@toRx.removeOnPropertyChangedCallback(listener)
        }
    }
}

fun <D : Any, F, R> Promise<D, F, R>.toRx(): Observable<D> {
    return Observable.create { observer ->

        this.done(DoneCallback { observer.onNext(it) })
        this.fail(FailCallback {
            // Failure values that are neither Throwable nor String are wrapped in
            // PromiseFailException.
            observer.onError(when (it) {
                is Throwable -> it
                is String -> Exception(it)
                else -> PromiseFailException(it as Any)
            })
        })

        this.always(AlwaysCallback { _, _, _ -> observer.onComplete() })
    }
}

private inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> RxZip(source1: ObservableSource<T1>, source2: ObservableSource<T2>, source3: ObservableSource<T3>, crossinline zipper: (T1, T2, T3) -> R): Observable<R> {
    return Observable.zip(source1, source2, source3, Function3 { t1: T1, t2: T2, t3: T3 ->
        zipper(t1, t2, t3)
    })
}
