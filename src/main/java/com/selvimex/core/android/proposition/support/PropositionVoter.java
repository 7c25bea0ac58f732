/*
 * Toggles a user's upvote on a proposition optimistically. toggleVote changes the local count and
 * flag at once, updates the view, then sends an upvote or unvote for the stored id through the
 * loader. A failure reverses the local change and shows an error. setProposition can swap the
 * proposition after construction, and dispose clears the loader.
 */
package com.selvimex.core.android.proposition.support;

import com.selvimex.core.android.proposition.details.model.VotablePropositionDetailUI;
import com.selvimex.core.android.proposition.details.view.TipDetailCallbacks;
import com.selvimex.core.android.proposition.error.ConflictException;
import com.selvimex.core.android.proposition.loader.BaseTipLoader;

import retrofit.client.Response;

import rx.Subscriber;

public class PropositionVoter {
    private VotablePropositionDetailUI proposition;
    private TipDetailCallbacks view;
    private String id;
    private BaseTipLoader repository;

    public PropositionVoter(VotablePropositionDetailUI proposition, TipDetailCallbacks view,
                            String id, BaseTipLoader repository) {
        this.proposition = proposition;
        this.view = view;
        this.id = id;
        this.repository = repository;
    }

    private void unvote(String id) {
        repository.fetchSimple(id, new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                // The view gets showProgress only when the request completes, not when it starts.
                view.showProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.showResult(false, "Couldn't unvote");
                // Restores the vote the optimistic toggle removed; for example, the count goes
                // from 4 back to 5 and the flag is set again.
                applyVoteState(true);
            }

            @Override
            public void onNext(Response response) {

            }
        });
    }

    /**
     * Moves the count by one and sets the flag to match. With 4 upvotes and no vote, true gives 5
     * and voted; a later false undoes it.
     */
    private void applyVoteState(boolean upvoted) {
        int numUpvotes = proposition.getNumUpvotes();
        numUpvotes += (upvoted) ? 1 : -1;

        proposition.setNumUpvotes(numUpvotes);
        proposition.setUpvotedByUser(upvoted);
    }

    private void upvote(String id) {
        repository.fetchWithConflictFallback(id, new Subscriber<Response>() {
            @Override
            public void onCompleted() {
                view.showProgress();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ConflictException) { // keep the upvoted state, only undo the extra count
                    view.onUpvoteSuccess();
                    proposition.setNumUpvotes(proposition.getNumUpvotes() - 1);
                } else {
                    view.showResult(true, "Couldn't upvote");
                    applyVoteState(false);
                }
            }

            @Override
            public void onNext(Response response) {

            }
        });
    }

    public void toggleVote() {
        // The proposition must be set before this call. The id sent comes from construction, not
        // from the proposition.
        boolean shouldUpvote = !proposition.isUpvotedByUser();

        applyVoteState(shouldUpvote);

        view.setUpvoteEnabled(shouldUpvote);
        if (shouldUpvote) {
            upvote(id);
        } else {
            unvote(id);
        }
    }

    public void setProposition(VotablePropositionDetailUI proposition){
        this.proposition = proposition;
    }

    public void dispose(){
        repository.clear();
    }
}
